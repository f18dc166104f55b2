/*
 * Declares form and form-revision operations: paged search, lookups by id, name or id lists,
 * saving, cloning, removal and activation of a revision. It also declares export and import of
 * forms through dom4j elements, XML strings, files and input streams. Many operations come as a
 * varargs overload and a Collection overload taking the same ids.
 */
package com.melnelor.form.services;

import com.melnelor.api.form.dto.FormDTO;
import com.melnelor.api.form.dto.FormRevisionDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.form.Form;
import com.melnelor.form.FormRevision;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public interface FormService {

	/**
	 * Interface fields are implicitly public static final, so this string constant is shared by
	 * every implementer and caller.
	 */
	public static final String Lock_Prefix = "Form_lock_";
	/**
	 * 查询表单(分页)
	 */
	public QueryResult<FormDTO> searchForm(QueryFilter filter);
	public FormDTO getFormDTOById(String id);
	public Form getFormById(String id);
	public FormDTO getFormByName(String name);
	public List<String> getGroupPaths();
	public Form saveForm(Form form);
	public FormDTO cloneFormById(String id);
	public void removeFormByIds(String ... id);
	public void removeFormByIds(Collection<String> ids);
	public List<FormDTO> listFormDTOByIds(String ... ids);
	public List<FormDTO> listFormDTOByIds(Collection<String> ids);
	public List<Form> listFormByIds(Collection<String> ids);
	public List<FormDTO> listFormByNames(Collection<String> names);

	public FormRevision getFormRevisionById(String id);
	public FormRevisionDTO getFormRevisionDtoById(String id);
	public FormRevisionDTO getActiveRevisionByFormId(String formId);
	public FormRevisionDTO saveFormRevision(FormRevision formRevision);
	public FormRevisionDTO saveFormRevision(FormRevisionDTO formRevisionDTO);
	public void removeFormRevisionByIds(String ... id);
	/**
	 * Takes a revision id and returns a FormDTO, not a revision DTO.
	 */
	public FormDTO activateFormRevisionById(String id);
	public FormRevisionDTO cloneFormRevisionById(String id);
	public List<FormRevision> listFormRevisionByIds(String ... ids);
	public List<FormRevision> listFormRevisionByIds(Collection<String> ids);
	public List<FormRevision> listFormRevisionByFormIds(String ... ids);
	public List<FormRevision> listFormRevisionByFormIds(Collection<String> ids);
	public Integer getMaxFormSortNo();

	public File exportForm(String ... ids);
	/**
	 * Writes the given forms into root and returns an Element. idsMap is passed along with the
	 * form ids.
	 */
	public Element writeToRoot(Element root, Collection<String> formIds,Map<String, List<String>> idsMap);
	public List<Form> importForm(InputStream inputStream);
	public List<FormDTO> importForm(InputStream inputStream,String fileName);
	public List<Form> saveBatch(Element root);

    /**
     * Declared without public, yet like every interface method it is public; it overloads
     * saveForm(Form) with a DTO and returns a FormDTO rather than a Form.
     */
    FormDTO saveForm(FormDTO formDTO);

	List<FormRevisionDTO> listFormRevisionDTOByFormIds(String ... formIds);
	public String getFormsXML(String[] ids);
	public List<FormDTO> saveBatchFromS(String xml);
	/**
	 * Overload of getFormsXML taking a List plus a map of string lists, the same map shape that
	 * writeToRoot accepts.
	 */
	public String getFormsXML(List<String> ids, Map<String, List<String>> idsMap);
}
