/*
 * Carries one form's settings between services. Its properties have the same names and types as
 * FormEntity's, so copying by property name, as ParseUtil.parseValue and XmlUtil.combineObj do,
 * moves each value across in either direction.
 */
package com.melnelor.api.form.dto;

import java.util.Date;

/**
 * 表单
 */
public class FormDTO {

    /**
     * Renaming a property here but not in FormEntity, or giving it another type, makes the
     * name-based copies skip it without any error.
     */
    private String id;
    private String name;
    private String nick;
    private String type;
    private String style;
    private String desc;
    /**
     * XmlUtil writes Date properties as yyyy-MM-dd HH:mm:ss and reads them back with the same
     * pattern, so a time that is exported and imported again loses its milliseconds.
     */
    private Date createTime;
    private Date modifyTime;
    private String dataModelId;
    private String dataModelName;
    /**
     * Holds the id of a FormRevisionDTO; a revision points back to its form through formId.
     */
    private String activeRevisionId;
    /**
     * The numbers are boxed, so null means unset. XmlUtil.object2Element leaves null properties
     * out and combineObj copies only non-null ones, so a null here keeps the old value when the
     * two are merged.
     */
    private Integer sortNo;
    private String groupPath;
    private Integer showOpinion;
    private Integer defaultCreate;
    private String filterScript;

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

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getDataModelId() {
        return dataModelId;
    }

    public void setDataModelId(String dataModelId) {
        this.dataModelId = dataModelId;
    }

    public String getDataModelName() {
        return dataModelName;
    }

    public void setDataModelName(String dataModelName) {
        this.dataModelName = dataModelName;
    }

    public String getActiveRevisionId() {
        return activeRevisionId;
    }

    public void setActiveRevisionId(String activeRevisionId) {
        this.activeRevisionId = activeRevisionId;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getGroupPath() {
        return groupPath;
    }

    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    public Integer getShowOpinion() {
        return showOpinion;
    }

    public void setShowOpinion(Integer showOpinion) {
        this.showOpinion = showOpinion;
    }

    public Integer getDefaultCreate() {
        return defaultCreate;
    }

    public void setDefaultCreate(Integer defaultCreate) {
        this.defaultCreate = defaultCreate;
    }

    public String getFilterScript() {
        return filterScript;
    }

    public void setFilterScript(String filterScript) {
        this.filterScript = filterScript;
    }
}
