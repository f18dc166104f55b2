/*
 * Stores forms and their numbered revisions through JPA and moves them in and out as XML, either
 * as a string or as a packed file. Every write goes through the two saveForm and saveFormRevision
 * paths, which fill in timestamps, sort numbers and versions before merging. Export builds one XML
 * tree from the forms, their revisions and the privileges linked to those revisions; import reads
 * that tree back through saveBatch. saveBatch parses forms and revisions, checks how they link,
 * then saves forms before revisions. The class-level transaction means each public call commits or
 * rolls back its deletes, merges and remote call together.
 */
package com.melnelor.form.services;

import com.melnelor.api.business.remote.BusinessRemoteService;
import com.melnelor.api.form.dto.FormDTO;
import com.melnelor.api.form.dto.FormPrivilegeDTO;
import com.melnelor.api.form.dto.FormRevisionDTO;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.DateUtil;
import com.melnelor.common.util.IoUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.PathUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.common.util.XmlUtil;
import com.melnelor.form.Form;
import com.melnelor.form.FormRevision;
import com.melnelor.form.entities.FormEntity;
import com.melnelor.form.entities.FormRevisionEntity;
import com.melnelor.form.entities.QFormEntity;
import com.melnelor.form.entities.QFormRevisionEntity;
import com.melnelor.form.helper.FormRevisionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.dom4j.Document;
import org.dom4j.Element;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional
public class FormServiceImpl implements FormService{

	/**
	 * Shared by every query and merge here; all reads and writes go through this one persistence
	 * context within the class-wide transaction.
	 */
	@Autowired
    EntityManager em;
	
	@Autowired
	private FormPrivilegeService formPrivilegeService;
	
	@Autowired
	private BusinessRemoteService businessRemoteService;
	
	/**
	 * Static query roots reused by every JpaQuery built in this class.
	 */
	private static final QFormEntity QForm = QFormEntity.formEntity;
	
	private static final QFormRevisionEntity QFormRevision = QFormRevisionEntity.formRevisionEntity;
	
	@Override
	public QueryResult<FormDTO> searchForm(QueryFilter filter) {
		// The filter is applied together with the name, type and group path fields, paged by the
		// same filter, then sorted by sort number and then creation time, both ascending.
		return JpaQuery.select(em, QForm)
	       .from(QForm)
	       .where(filter,QForm.name,QForm.type,QForm.groupPath)
	       .page(filter)
	       .orderBy(QForm.sortNo.asc(),QForm.createTime.asc())
	       .toQueryResult(FormDTO.class);
	}
	
	@Override
	public FormDTO getFormDTOById(String formId) {
		FormEntity form = em.find(FormEntity.class, formId);
		return toDTO(form);
	}
	
	@Override
	public Form getFormById(String formId) {
		return em.find(FormEntity.class, formId);
	}
	
	@Override
	public FormDTO getFormByName(String formName){
		FormEntity form = JpaQuery.select(em,QForm)
			.from(QForm)
			.where(QForm.name.eq(formName))
			.first();
		return toDTO(form);
	}
	
	private FormDTO toDTO(Form form) {
		return ParseUtil.parseValue(FormDTO.class, form);
	}
	
	@Override
	public List<String> getGroupPaths() {
		// Rows whose group path is null or empty are excluded, and distinct() folds repeated paths
		// into one entry each.
		return JpaQuery.select(em,QForm.groupPath)
		       .from(QForm)
		       .where(QForm.groupPath.isNotNull().and(QForm.groupPath.isNotEmpty()))
		       .distinct()
		       .toList();
	}
	
	@Override
	public Form saveForm(Form form) {
		// An empty id means a new form: it gets creation and modify times, the next free sort
		// number and an initial revision.
		if(StringUtil.isEmpty(form.getId())) {
			form.setCreateTime(DateUtil.getSysTime());
			form.setModifyTime(form.getCreateTime());
			form.setSortNo(getMaxFormSortNo());
			// The form is merged first so its generated id exists before the first revision is
			// linked to it.
			form = em.merge(form);
			FormRevisionEntity formRevision = createFormRevision();
			formRevision.setFormId(form.getId());
			formRevision = em.merge(formRevision);
			// The active revision id is set on the merged form, so the final merge below is what
			// stores this link.
			form.setActiveRevisionId(formRevision.getId());
		}else {
			// Update path: if the id is already stored, the stored entity is kept and every
			// property from the incoming form is copied onto it, including nulls, except that the
			// creation time is first reset to the stored one.
			Form iform = getFormById(form.getId());
			if(iform != null) {
				form.setCreateTime(iform.getCreateTime());
				BeanUtils.copyProperties(form, iform);
				form = iform;
				form.setModifyTime(DateUtil.getSysTime());
			}else {
				// Id given but no stored row, as with imported forms: the given id is kept, and
				// only missing creation time and sort number are filled in.
				if(form.getCreateTime() == null) {
					form.setCreateTime(DateUtil.getSysTime());
				}
				form.setModifyTime(DateUtil.getSysTime());
				if(form.getSortNo()==null) {
					form.setSortNo(getMaxFormSortNo());
				}
			}
		}
		form = em.merge(form);
		return form;
	}
	
	@Override
	public FormDTO saveForm(FormDTO form) {
		// Copies the DTO into a fresh entity so the entity save path above decides between insert
		// and update by id.
		Form iform = new FormEntity();
		BeanUtils.copyProperties(form, iform);
		return toDTO(saveForm(iform));
	}
	
	@Override
	public List<FormRevisionDTO> listFormRevisionDTOByFormIds(String... formIds) {
		List<FormRevisionDTO> list = null;	
	    // Null or empty input skips the query and yields an empty list, never null.
	    if(formIds!=null && formIds.length>0){
	    	list = JpaQuery.select(em,QFormRevision)
			         .from(QFormRevision)
			         .where(QFormRevision.formId.in(formIds))
			         .orderBy(QFormRevision.createTime.asc())
			         .toList(FormRevisionDTO.class);
	    }
	    if(list == null) {
	    	list = new ArrayList<FormRevisionDTO>();
	    }
	    return list;
	}
	
	@Override
	public String getFormsXML(String[] formIds) {
		Document document = XmlUtil.createDocument();
	    Element root = document.addElement("root");
	    // A null ids map means no business-form ids, so privileges are looked up only by the
	    // revisions of these forms.
	    root = writeToRoot(root,Arrays.asList(formIds),null);
	    return document.asXML();
	}
	
	@Override
	public List<FormDTO> saveBatchFromS(String formsXML) {
		Document document = XmlUtil.parseText(formsXML);
		// The XML string must have the same root layout that writeToRoot produces.
		List<Form> forms = saveBatch(document.getRootElement());
		return toDTOS(forms);
	}

	@Override
	public String getFormsXML(List<String> formIds, Map<String, List<String>> idsMap) {
		Document document = XmlUtil.createDocument();
	    Element root = document.addElement("root");
	    root = writeToRoot(root,formIds,idsMap);
	    return document.asXML();
	}
	
	private FormRevisionEntity createFormRevision() {
		FormRevisionEntity formRevision = new FormRevisionEntity();
		formRevision.setCreateTime(DateUtil.getSysTime());
		formRevision.setModifyTime(DateUtil.getSysTime());
		formRevision.setVersion(1);
		// Name is the formatted creation time followed by an underscore and version 1.
		formRevision.setName(DateUtil.formatDateTime(formRevision.getCreateTime())+"_"+formRevision.getVersion());
		return formRevision;
	}
	
	@Override
	public FormDTO cloneFormById(String formId) {
		Form form = getFormById(formId);
		// The copy has id, active revision and times cleared, so saveForm takes its new-form path:
		// it gets a fresh id, the next sort number and its own initial version-1 revision as its
		// active revision.
		FormEntity nForm = new FormEntity();
		BeanUtils.copyProperties(form, nForm);
		nForm.setId(null);
		nForm.setActiveRevisionId(null);
		nForm.setCreateTime(null);
		nForm.setModifyTime(null);
		form = saveForm(nForm);
		List<FormRevision> revisions = listFormRevisionByFormIds(formId);
		// Each source revision is copied under the new form id. Its version is not cleared, so it
		// keeps its number: a source with versions 1 and 2 yields a clone holding the initial
		// revision plus copies numbered 1 and 2.
		for (FormRevision revision : revisions) {
			FormRevisionEntity nFormRevision = new FormRevisionEntity();
			BeanUtils.copyProperties(revision, nFormRevision);
			nFormRevision.setId(null);
			nFormRevision.setCreateTime(null);
			nFormRevision.setModifyTime(null);
			nFormRevision.setFormId(form.getId());
			saveFormRevision(nFormRevision);
		}
		return toDTO(form);
	}
	
	@Override
	public void removeFormByIds(String... formIds) {
		// Forms, then their revisions by form id, then linked business forms in the remote service
		// are deleted; null or empty input does nothing.
		if(formIds!=null && formIds.length>0){
			JpaQuery.delete(em, QForm)
		       .where(QForm.id.in(formIds))
		       .execute();
			removeFormRevisionByFormIds(formIds);
			//删除表单所对应流程表单
			businessRemoteService.removeBusinessFormByFormIds(formIds);
	    }
	}
	
	@Override
	public void removeFormByIds(Collection<String> formIds) {
		// Same three deletes as the varargs overload, with the collection turned into an array for
		// the remote call.
		if(formIds!=null && formIds.size()>0){
			JpaQuery.delete(em, QForm)
			   .where(QForm.id.in(formIds))
			   .execute();
			removeFormRevisionByFormIds(formIds);
			//删除表单所对应流程表单
			businessRemoteService.removeBusinessFormByFormIds(formIds.toArray(new String[0]));
		}
	}

	@Override
	public List<FormDTO> listFormDTOByIds(String... formIds) {
		List<FormDTO> list = null;
		// Returns an empty list rather than null when no ids are given.
		if(formIds!=null && formIds.length>0){
			list = JpaQuery.select(em,QForm)
				   .from(QForm)
				   .where(QForm.id.in(formIds))
				   .toList(FormDTO.class);
		}
		if(list == null) {
			list = new ArrayList<FormDTO>();
		}
		return list;
	}
	
	@Override
	public List<FormDTO> listFormDTOByIds(Collection<String> formIds) {
		List<FormDTO> list = null;
		if(formIds!=null && formIds.size()>0){
			list = JpaQuery.select(em,QForm)
				   .from(QForm)
				   .where(QForm.id.in(formIds))
				   .toList(FormDTO.class);
		}
		if(list == null) {
			list = new ArrayList<FormDTO>();
		}
		return list;
	}
	
	@Override
	public List<Form> listFormByIds(Collection<String> formIds) {
		List<Form> list = null;
		if(formIds!=null && formIds.size()>0){
			// Same id lookup as the DTO variants, but the rows are returned as Form objects.
			list = JpaQuery.select(em,QForm)
				   .from(QForm)
				   .where(QForm.id.in(formIds))
				   .toList(Form.class);
		}
		if(list == null) {
			list = new ArrayList<Form>();
		}
		return list;
	}
	
	@Override
	public List<FormDTO> listFormByNames(Collection<String> names) {
		// Empty or null names return an empty list without querying.
		if(CollectionUtils.isEmpty(names)){
			return new ArrayList<>();
		}		
		return JpaQuery.select(em,QForm)
			   .from(QForm)
			   .where(QForm.name.in(names))
			   .toList(FormDTO.class);
	}
	
	@Override
	public FormRevision getFormRevisionById(String formRevisionId) {
		return em.find(FormRevisionEntity.class, formRevisionId);
	}
	
	public FormRevisionDTO getFormRevisionDTOById(String formRevisionId) {
		FormRevisionEntity formRevision = em.find(FormRevisionEntity.class, formRevisionId);
		return toDTO(formRevision);
	}
	
	
	/**
	 * Shared by every revision read here except getFormRevisionDtoById, which maps through
	 * FormRevisionHelper.
	 */
	private FormRevisionDTO toDTO(FormRevision formRevision) {
		return ParseUtil.parseValue(FormRevisionDTO.class, formRevision);
	}
	
	@Override
	public FormRevisionDTO getFormRevisionDtoById(String formRevisionId) {
		FormRevisionEntity formRevision = em.find(FormRevisionEntity.class, formRevisionId);
		// Maps through FormRevisionHelper.toDTO, unlike getFormRevisionDTOById above, which uses
		// ParseUtil.
		return FormRevisionHelper.toDTO(formRevision);
	}	
	
	@Override
	public FormRevisionDTO getActiveRevisionByFormId(String formId){
		// The join requires both that the revision belongs to the form and that it is the form's
		// active revision, so at most the one active revision is matched.
		FormRevisionEntity formRevision = JpaQuery.select(em,QFormRevision)
		         .from(QForm)
		         .innerJoin(QFormRevision)
		         .on(QForm.id.eq(QFormRevision.formId),QFormRevision.id.eq(QForm.activeRevisionId))
		         .where(QForm.id.eq(formId))
		         .first();
		return toDTO(formRevision);
    }
	
	@Override
	public FormRevisionDTO saveFormRevision(FormRevision formRevision) {
		// New revision: times are set, and a missing version becomes the form's highest version
		// plus one, for example 3 existing versions give 4.
		if(StringUtil.isEmpty(formRevision.getId())){
			formRevision.setCreateTime(DateUtil.getSysTime());
			formRevision.setModifyTime(formRevision.getCreateTime());
			if(formRevision.getVersion()==null){
				formRevision.setVersion(getMaxFormRevisionVersion(formRevision.getFormId()) + 1);
			}
		}else{
			// Update path: the stored revision keeps its creation time and receives all incoming
			// properties, nulls included, before its modify time is refreshed.
			FormRevision iFormRevision = getFormRevisionById(formRevision.getId());
			if(iFormRevision!=null){
				formRevision.setCreateTime(iFormRevision.getCreateTime());
				BeanUtils.copyProperties(formRevision, iFormRevision);
				formRevision = iFormRevision;
				formRevision.setModifyTime(DateUtil.getSysTime());
			}else{
				// Id given but not stored, as with imported revisions: the id is kept, and missing
				// creation time and version are filled in.
				if(formRevision.getCreateTime()==null){
					formRevision.setCreateTime(DateUtil.getSysTime());
				}
				formRevision.setModifyTime(DateUtil.getSysTime());
				if(formRevision.getVersion()==null){
					formRevision.setVersion(getMaxFormRevisionVersion(formRevision.getFormId()) + 1);
				}
			}
		}
		formRevision = em.merge(formRevision);
		return toDTO(formRevision);
	}
	
	@Override
	public FormRevisionDTO saveFormRevision(FormRevisionDTO formRevisionDTO) {
		// Only id, name, description, form id and active status are copied from the DTO; content
		// is converted separately below.
		FormRevision formRevision = new FormRevisionEntity();
		formRevision.setId(formRevisionDTO.getId());
		formRevision.setName(formRevisionDTO.getName());
		formRevision.setDesc(formRevisionDTO.getDesc());
		formRevision.setFormId(formRevisionDTO.getFormId());
		formRevision.setActiveStatus(formRevisionDTO.getActiveStatus());
		if(StringUtil.isEmpty(formRevision.getId())){
			formRevision.setCreateTime(DateUtil.getSysTime());
			formRevision.setModifyTime(formRevision.getCreateTime());
			if(formRevision.getVersion()==null){
				formRevision.setVersion(getMaxFormRevisionVersion(formRevision.getFormId()) + 1);
			}
		}else{
			// On update the DTO's creation time and version are used as given, with the current
			// time only when no creation time is supplied.
			if(formRevisionDTO.getCreateTime()==null){
				formRevision.setCreateTime(DateUtil.getSysTime());
			}else{
				formRevision.setCreateTime(formRevisionDTO.getCreateTime());
			}
			
			formRevision.setModifyTime(DateUtil.getSysTime());
			formRevision.setVersion(formRevisionDTO.getVersion());
		}
		// Content and extended content are stored as UTF-8 bytes of the DTO's strings.
		formRevision.setContent(ParseUtil.string2BlobByte(formRevisionDTO.getContent(),"UTF-8"));
		formRevision.setContentExtend(ParseUtil.string2BlobByte(formRevisionDTO.getContentExtend(),"UTF-8"));
		formRevision = em.merge(formRevision);
		return toDTO(formRevision);
	}

	
	/**
	 * Returns 0 when the form has no revisions, so the callers' plus one makes the first version
	 * 1.
	 */
	private Integer getMaxFormRevisionVersion(String formId){
		Integer max = JpaQuery.select(em,QFormRevision.version.max())
				    .from(QFormRevision)
				    .where(QFormRevision.formId.eq(formId))
				    .first();
		if(max == null){
			max = 0;
		}
		return max;
	}
	
	
	@Override
	public void removeFormRevisionByIds(String... formRevisionIds) {
		// Deletes only the revision rows; a form whose active revision id names one of them is
		// left unchanged.
		if(formRevisionIds!=null && formRevisionIds.length>0){
			JpaQuery.delete(em, QFormRevision)
			   .where(QFormRevision.id.in(formRevisionIds))
			   .execute();
	    }
	}
	
	
	/**
	 * Private helpers used by removeFormByIds to drop every revision of the deleted forms.
	 */
	private void removeFormRevisionByFormIds(String... formIds) {
		if(formIds!=null && formIds.length>0){
			JpaQuery.delete(em, QFormRevision)
			   .where(QFormRevision.formId.in(formIds))
			   .execute();
	    }
	}
	
	private void removeFormRevisionByFormIds(Collection<String> formIds) {
		if(formIds!=null && formIds.size()>0){
			JpaQuery.delete(em, QFormRevision)
			   .where(QFormRevision.formId.in(formIds))
			   .execute();
	    }
	}
	
	@Override
	public FormDTO activateFormRevisionById(String formRevisionId){
		FormRevision formRevision = getFormRevisionById(formRevisionId);
		if(formRevision==null){
			throw new RuntimeException("未找到表单版本! [formRevisionId:"+formRevisionId+"]");
		}
		Form form = getFormById(formRevision.getFormId());
		if(form==null){
			throw new RuntimeException("未找到表单! [formRevisionId:"+formRevisionId+"]" +"[formId:"+formRevision.getFormId()+"]");
		}
		// The form is saved only when the active revision actually changes, so re-activating the
		// current one leaves the modify time as is.
		if(!formRevisionId.equals(form.getActiveRevisionId())){
			form.setActiveRevisionId(formRevisionId);
			form = saveForm(form);
		}
		return toDTO(form);
	}
	
	@Override
	public FormRevisionDTO cloneFormRevisionById(String formRevisionId) {
		FormRevision formRevision = getFormRevisionById(formRevisionId);
		if(formRevision==null){
			throw new RuntimeException("未找到表单版本! [formRevisionId:"+formRevisionId+"]");
		}
		FormRevisionEntity nFormRevision = new FormRevisionEntity();
		// The copy keeps content and form id, but gets a new id, inactive status and a null
		// version, so saveFormRevision numbers it after the form's highest version.
		BeanUtils.copyProperties(formRevision, nFormRevision);
		nFormRevision.setId(null);
		nFormRevision.setCreateTime(null);
		nFormRevision.setModifyTime(null);
		nFormRevision.setVersion(null);
		nFormRevision.setActiveStatus(0);
		return saveFormRevision(nFormRevision);
	}
	
	@Override
	public List<FormRevision> listFormRevisionByIds(String... formRevisionIds) {
		List<FormRevision> list = null;
		if(formRevisionIds!=null && formRevisionIds.length>0){
			list = JpaQuery.select(em,QFormRevision)
				   .from(QFormRevision)
				   .where(QFormRevision.id.in(formRevisionIds))
				   .toList(FormRevision.class);
		}
		if(list == null) {
			list = new ArrayList<FormRevision>();
		}
		return list;
	}
	
	@Override
	public List<FormRevision> listFormRevisionByIds(Collection<String> formRevisionIds) {
	    List<FormRevision> list = null;
		if(formRevisionIds!=null && formRevisionIds.size()>0){
			list = JpaQuery.select(em,QFormRevision)
				   .from(QFormRevision)
				   .where(QFormRevision.id.in(formRevisionIds))
				   .toList(FormRevision.class);
		}
		if(list == null) {
			list = new ArrayList<FormRevision>();
		}
		return list;
	}
	
	@Override
	public List<FormRevision> listFormRevisionByFormIds(String... formIds) {
		List<FormRevision> list = null;	
	    if(formIds!=null && formIds.length>0){
	    	// Ordered by creation time ascending, unlike the collection overload, which applies no
	    	// ordering.
	    	list = JpaQuery.select(em,QFormRevision)
			         .from(QFormRevision)
			         .where(QFormRevision.formId.in(formIds))
			         .orderBy(QFormRevision.createTime.asc())
			         .toList(FormRevision.class);
	    }
	    if(list == null) {
	    	list = new ArrayList<FormRevision>();
	    }
	    return list;
	}
	
	@Override
	public List<FormRevision> listFormRevisionByFormIds(Collection<String> formIds) {
		List<FormRevision> list = null;
		if(formIds!=null && formIds.size()>0){
			list = JpaQuery.select(em,QFormRevision)
				   .from(QFormRevision)
				   .where(QFormRevision.formId.in(formIds))
				   .toList(FormRevision.class);
		}
		if(list == null) {
			list = new ArrayList<FormRevision>();
		}
		return list;
	}
	
	@Override
	public Integer getMaxFormSortNo() {
		// Returns the next free sort number rather than the maximum itself: an empty table gives
		// 1, a highest value of 7 gives 8.
		Integer sortNo = JpaQuery.select(em,QForm.sortNo.max())
				   		.from(QForm)
				   		.first();
		return sortNo==null?1:sortNo+1;
	}
	
	/**
	 * 导出表单
	 * 生成表单xml文件，打包为bml文件返回
	 * @return
	 */
	@Override
	public File exportForm(String... formIds) {
		Document document = XmlUtil.createDocument();
	    Element root = document.addElement("root");
	    // The temporary XML file is written first and then packed under the chosen file name.
	    root = writeToRoot(root,Arrays.asList(formIds),null);
	    File file = XmlUtil.xml2File(document, "表单.xml");
	    String fileName="表单.bml";
	    // With exactly one form id, the packed file is named from that form's name text instead of
	    // the default.
	    if(formIds.length == 1) {
	    	fileName=getName(root);
	    }
		return XmlUtil.getBmlFile(file, fileName);
	}
	
	/**
	 * 获取第一个表单的名称
	 * @param root
	 * @return
	 */
	private String getName(Element root) {
		// Reads the name of the first form element under the forms element; it throws if
		// writeToRoot wrote no form.
		List<Element> formElements = root.element("forms").elements("form");
		return formElements.get(0).elementText("name");
	}

	/**
	 * 获取级联表单
	 * @param root
	 * @param formIds 表单ids
	 * @param idsMap 级联对象ids
	 * @return
	 */
	@Override
	public Element writeToRoot(Element root,Collection<String> formIds,Map<String, List<String>> idsMap) {
		List<String> businessFormIds = new ArrayList<String>();
		// Only the business-form entry of the ids map is used; without it the privilege lookup
		// gets an empty business-form list.
		if (idsMap!=null && idsMap.containsKey("business-form")) {
			businessFormIds = idsMap.get("business-form");
		}
		List<String> formRevisionIds = new ArrayList<String>();
		List<Form> forms = listFormByIds(formIds);
		// Form elements are written before revision elements, and the privileges are fetched for
		// every revision of the given forms so they can be written alongside them.
		root = FormRevisionHelper.forms2Elements(root, forms);
		List<FormRevision> formRevisions = listFormRevisionByFormIds(formIds);
		for (FormRevision formRevision : formRevisions) {
			formRevisionIds.add(formRevision.getId());
		}
		List<FormPrivilegeDTO> privilegelist = formPrivilegeService.listFormPrivileges(businessFormIds,formRevisionIds);
		root = FormRevisionHelper.formRevisions2Elements(root, formRevisions,privilegelist);
		return root;
	}
	
	@Override
	public List<Form> importForm(InputStream inputStream) {
		// Expects the root layout written by writeToRoot and saves its content as one batch.
		Document document = XmlUtil.readDocument(inputStream);
		Element root = document.getRootElement();
		return saveBatch(root);
	}
	
	@Override
	public List<FormDTO> importForm(InputStream inputStream,String fileName) {
		List<FormDTO> forms=new ArrayList<FormDTO>();
		//获取文件
		File bmlFile = XmlUtil.getBmlFile(inputStream, fileName);
		File unFile = XmlUtil.getUnZipFile(bmlFile);
		File[] files=unFile.listFiles();
		try {
			for(File file:files) {
				String ext = PathUtil.getFileExt(file.getName());
				// Subdirectories are not searched, and the extension comparison is case-sensitive.
				if(!file.isDirectory() && ext.equals(".xml")) {
					//调用importForm
					try (InputStream xmlInputStream = new FileInputStream(file)) {
						forms.addAll(toDTOS(importForm(xmlInputStream)));
					}
				}
			}
		} catch (IOException e) {
			// IO failures are rethrown unchecked, and the unpacked directory is removed in every
			// case.
			throw new RuntimeException(e);
		}finally {
			//删除解压目录
			IoUtil.deleteQuietly(unFile);
		}	
		return forms;
	}

	private List<FormDTO> toDTOS(List<Form> forms) {
		return ParseUtil.parseList(FormDTO.class, forms);
	}
	
	@Override
	public List<Form> saveBatch(Element root) {
		// Order matters: the check may clear active revision ids and drop orphan revisions before
		// anything is saved, and forms are saved before revisions so revisions can attach to them.
		List<Form> forms = getForms(root);
        List<FormRevision> formRevisions = getFormRevision(root);
        checkForm(forms,formRevisions);
        forms = saveFormBatch(forms);
        // The saved revisions are not returned; only the saved forms reach the caller.
        saveFormRevisionBatch(formRevisions);
		return forms;
	}
	

    /**
     * 获取表单
     * @param root
     * @return
     */
	private List<Form> getForms(Element root) {
		List<Form> forms = FormRevisionHelper.element2Forms(root);
        Map<String,Form> formMap = new HashMap<String, Form>();
        for(Form form:forms){
        	// Only forms with an id enter the map, so forms without an id never reach the result;
        	// a repeated id keeps the last form parsed.
        	if(!StringUtil.isEmpty(form.getId())){
        		formMap.put(form.getId(), form);
        	}
        }
		List<Form> oldForms = listFormByIds(formMap.keySet());
        // Forms whose ids already exist are merged with their stored rows by the helper; the rest
        // are appended as new forms.
        List<Form> result = FormRevisionHelper.combineForms(formMap, oldForms);
        result.addAll(getNewForms(oldForms,formMap));
		return result;
	}
	
	/**
	 * Returns the parsed forms whose ids were not found stored: map ids a, b and c with only a
	 * stored give b and c.
	 */
	private List<Form> getNewForms(List<Form> oldForms,Map<String, Form> formMap) {
		List<Form> result = new ArrayList<Form>();
		List<String> oldIds = new ArrayList<String>();
		for (Form form : oldForms) {
			oldIds.add(form.getId());
		}
		List<String> ids = new ArrayList<String>(formMap.keySet());
		ids.removeAll(oldIds);
		for (String id : ids) {
			result.add(formMap.get(id));
		}
		return result;
	}

    /**
     * 获取表单版本信息
     * @param root
     * @return
     */
	private List<FormRevision> getFormRevision(Element root) {
		// Mirrors getForms: revisions without an id are dropped, stored ones are combined with
		// their rows, and unknown ids are appended as new.
		List<FormRevision> formRevisions = FormRevisionHelper.element2FormRevisions(root);
		Map<String,FormRevision> formRevisionMap = new HashMap<String, FormRevision>();
		for(FormRevision formRevision:formRevisions){
			if(!StringUtil.isEmpty(formRevision.getId())){
				formRevisionMap.put(formRevision.getId(), formRevision);
        	}
		}
		List<FormRevision> oldFormRevisions = listFormRevisionByIds(formRevisionMap.keySet());
		List<FormRevision> result = FormRevisionHelper.combineFormRevisions(formRevisionMap,oldFormRevisions);
		result.addAll(getNewFormRevisions(oldFormRevisions,formRevisionMap));
		return result;
	}
	
	/**
	 * Same id difference as getNewForms, applied to revisions.
	 */
	private List<FormRevision> getNewFormRevisions(List<FormRevision> oldFormRevisions,Map<String, FormRevision> formRevisionMap) {
		List<FormRevision> result = new ArrayList<FormRevision>();
		List<String> oldIds = new ArrayList<String>();
		for (FormRevision formRevision : oldFormRevisions) {
			oldIds.add(formRevision.getId());
		}
		List<String> ids = new ArrayList<String>(formRevisionMap.keySet());
		ids.removeAll(oldIds);
		for (String id : ids) {
			result.add(formRevisionMap.get(id));
		}
		return result;
	}

    /**
     * 校验表单和版本的对应关系是否有效
     *
     */	
	private void checkForm(List<Form> forms,List<FormRevision> formRevisions){
		Map<String,Form> formMap = new HashMap<String,Form>();
		Map<String,FormRevision> formRevisionMap = new HashMap<String, FormRevision>();
		for(FormRevision formRevision:formRevisions){
			formRevisionMap.put(formRevision.getId(), formRevision);
		}
		for(Form form:forms){
			formMap.put(form.getId(), form);
			String activeRevisionId =form.getActiveRevisionId();
			// An active revision from the batch must belong to this form or the whole import
			// fails; one found only in the database is checked the same way, and one found nowhere
			// is cleared so the form saves with no active revision.
			if(!StringUtil.isEmpty(activeRevisionId)){
				FormRevision formRevision = formRevisionMap.get(activeRevisionId);
				if(formRevision != null){
					if(!form.getId().equals(formRevision.getFormId())){
						throw new RuntimeException("表单："+form.getName()+" 的激活版本的表单Id与此表单Id不对应！");
					}
				}else{
	                formRevision = getFormRevisionById(activeRevisionId); //这里去数据库去查询
	                if(formRevision == null){
	                	form.setActiveRevisionId(null);
	                }else{
	                	if(!form.getId().equals(formRevision.getFormId())){
							throw new RuntimeException("表单："+form.getName()+" 的激活版本的表单Id与此表单Id不对应！");
						}
	    			}	
				}
			}
		}
		// A revision whose form id is neither in the batch nor stored is removed from the list
		// passed in, so it is never saved.
		for(FormRevision formRevision:formRevisionMap.values()){
			String formId = formRevision.getFormId();
			if(!formMap.containsKey(formId)){
				Form form = getFormById(formId);
				if(form == null){
					formRevisions.remove(formRevision);
				}
			}
		}
	}
	
	
	private List<Form>  saveFormBatch (List<Form> forms){
		List<Form> result =new ArrayList<Form>();
		for(Form form:forms){
			// Each form goes through saveForm, so stored ids are updated, unknown ids are inserted
			// with their own id, and the merged results are returned in input order.
			result.add(saveForm(form));
		}
		return result;
	}
	
	
	private List<FormRevisionDTO> saveFormRevisionBatch(List<FormRevision> formRevisions){
		List<FormRevisionDTO> result =new ArrayList<FormRevisionDTO>();
		for(FormRevision formRevision:formRevisions){
			// Each revision goes through saveFormRevision, which fills missing times and versions
			// before merging.
			result.add(saveFormRevision(formRevision));
		}
		return result;
	}	
	
}
