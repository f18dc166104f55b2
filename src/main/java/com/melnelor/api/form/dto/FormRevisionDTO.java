/*
 * Carries one saved revision of a form's design. formId points to the FormDTO the revision belongs
 * to, and content is the designer JSON text that UIHelper.convertToUIView parses.
 */
package com.melnelor.api.form.dto;

import java.util.Date;

/**
 * 表单版本, content and contentExtend as text
 */
public class FormRevisionDTO {

    private String id;
    private String name;
    private String desc;
    private String content;
    private String contentExtend;
    /**
     * version and activeStatus are boxed, so either may be null; a form names its current revision
     * through FormDTO.activeRevisionId.
     */
    private Integer version;
    /**
     * Dates pass through XmlUtil at second precision, as FormDTO's do.
     */
    private Date createTime;
    private Date modifyTime;
    /**
     * FormRemoteService.getFormRevisionById returns one of these by its own id, not by this
     * formId.
     */
    private String formId;
    private Integer activeStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentExtend() {
        return contentExtend;
    }

    public void setContentExtend(String contentExtend) {
        this.contentExtend = contentExtend;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Integer getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }
}
