/*
 * Static helpers that turn form revisions into DTOs and move forms and revisions to and from dom4j
 * XML. Each writer adds one container element ("forms" or "form-revisions") under the given root,
 * fills it through XmlUtil.object2Element and returns the root. Each reader looks for the same
 * container and child names and rebuilds FormEntity or FormRevisionEntity objects through
 * XmlUtil.element2Object. The combine methods pair old and new objects by id and merge them with
 * XmlUtil.combineObj.
 */
package com.melnelor.form.helper;

import com.melnelor.api.form.dto.FormPrivilegeDTO;
import com.melnelor.api.form.dto.FormRevisionDTO;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.XmlUtil;
import com.melnelor.form.Form;
import com.melnelor.form.FormRevision;
import com.melnelor.form.entities.FormEntity;
import com.melnelor.form.entities.FormRevisionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;
import org.springframework.beans.BeanUtils;

public class FormRevisionHelper {
    /**
     * Returns null for null input. BeanUtils copies the matching properties first, then content
     * and contentExtend are set from ParseUtil.blobByte2String with UTF-8, so on the DTO those two
     * fields always come from that conversion.
     */
    public static FormRevisionDTO toDTO(FormRevision t){
        if (t == null) {
            return null;
        }
        FormRevisionDTO dto = new FormRevisionDTO();
        BeanUtils.copyProperties(t, dto);
        dto.setContent(ParseUtil.blobByte2String(t.getContent(), "UTF-8"));
        dto.setContentExtend(ParseUtil.blobByte2String(t.getContentExtend(), "UTF-8"));
        return dto;
    }
    /**
     * Adds one "forms" element under root and returns root itself, not the new element, so calls
     * can be chained on the same root.
     */
    public static Element forms2Elements(Element root, List<Form> forms) {
        Element parent = root.addElement("forms");
        for (Form t : forms) {
            XmlUtil.object2Element(parent, t, "form");
        }
        return root;
    }
    /**
     * Every revision gets a form-privileges child, left empty when no privilege matches. The whole
     * privilege list is scanned once per revision, matching on revisionId; a privilege whose
     * revisionId matches no listed revision is not written.
     */
    public static Element formRevisions2Elements(Element root, List<FormRevision> formRevisions,List<FormPrivilegeDTO> privilegelist) {
        Element parent = root.addElement("form-revisions");
        for (FormRevision t : formRevisions) {
            Element formRevisionElement = XmlUtil.object2Element(parent, t, "form-revision");
            Element privilegesElement = formRevisionElement.addElement("form-privileges");
            for(FormPrivilegeDTO formPrivilegeDTO :privilegelist){
                if(t.getId().equals(formPrivilegeDTO.getRevisionId())){
                    XmlUtil.object2Element(privilegesElement, formPrivilegeDTO, "form-privilege");
                }
            }
        }
        return root;
    }
    /**
     * Reads back what forms2Elements writes. With no forms element under root the result is an
     * empty list, not null; the object returned by element2Object replaces the fresh FormEntity.
     */
    public static List<Form> element2Forms(Element root) {
        List<Form> forms = new ArrayList<Form>();
        Element parent = root.element("forms");
        if (parent == null) {
            return forms;
        }
        List<Element> elements = parent.elements("form");
        for (Element e : elements) {
            Form t = new FormEntity();
            t = (Form) XmlUtil.element2Object(e, t);
            forms.add(t);
        }
        return forms;
    }

    /**
     * Mirror of element2Forms for form-revision elements; nested form-privileges elements are not
     * read here.
     */
    public static List<FormRevision> element2FormRevisions(Element root) {
        List<FormRevision> formRevisions = new ArrayList<FormRevision>();
        Element parent = root.element("form-revisions");
        if (parent == null) {
            return formRevisions;
        }
        List<Element> elements = parent.elements("form-revision");
        for (Element e : elements) {
            FormRevision t = new FormRevisionEntity();
            t = (FormRevision) XmlUtil.element2Object(e, t);
            formRevisions.add(t);
        }
        return formRevisions;
    }
    /**
     * The result follows oldForms in order and size. Map entries whose id has no old form are left
     * out, and an old form with no entry passes null as the new object to XmlUtil.combineObj.
     */
    public static List<Form> combineForms(Map<String,Form> newFormMap, List<Form> oldForms) {
        List<Form> result = new ArrayList<Form>();
        for(Form form : oldForms) {
            Form newForm = newFormMap.get(form.getId());
            Form targetForm = (Form) XmlUtil.combineObj(newForm, form);
            result.add(targetForm);
        }
        return result;
    }
    /**
     * Same pairing as combineForms, applied to revisions keyed by revision id.
     */
    public static List<FormRevision> combineFormRevisions(Map<String,FormRevision> newFormRevisionMap, List<FormRevision> oldFormRevisions) {
        List<FormRevision> result = new ArrayList<FormRevision>();
        for(FormRevision form : oldFormRevisions) {
            FormRevision newFormRevision = newFormRevisionMap.get(form.getId());
            FormRevision targetFormRevision = (FormRevision) XmlUtil.combineObj(newFormRevision, form);
            result.add(targetFormRevision);
        }
        return result;
    }
}
