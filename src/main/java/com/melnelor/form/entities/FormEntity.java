/*
 * Maps a form to the table DC_FORM through JPA and implements Form, with the same properties as
 * FormDTO so the two copy into each other by name. Because @Id sits on getId, JPA uses property
 * access: it reads and writes through the getters and setters. Every column annotation has to stay
 * on a getter, because one placed on a field would be ignored.
 */
package com.melnelor.form.entities;

import com.melnelor.form.Form;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * Persisted as DC_FORM, with property access taken from the annotated getters.
 */
@Entity
@Table(name = "DC_FORM")
public class FormEntity implements Serializable, Form {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 4316522390519378921L;
    /**
     * The fields carry no mapping of their own; the setters fill them when JPA loads a row.
     */
    private String id;
    private String name;
    private String nick;
    private String type;
    private String style;
    private String desc;
    private Date createTime;
    private Date modifyTime;
    private String dataModelId;
    private String dataModelName;
    private String activeRevisionId;
    private Integer sortNo;
    private String groupPath;
    private Integer showOpinion;
    private Integer defaultCreate;
    private String filterScript;

    /**
     * JPA and BeanUtils.instantiateClass in ParseUtil.parseValue both need this no-argument
     * constructor.
     */
    public FormEntity() {
    }

    // A given id is kept (see KeepIdGenerator), otherwise a uuid is generated on persist.
    @Id
    @GeneratedValue(generator = "keepIdUuid")
    @GenericGenerator(name = "keepIdUuid", strategy = "com.melnelor.form.entities.KeepIdGenerator")
    @Override
    @Column(name = "ID", length = 40, nullable = false, unique = true)
    public String getId() {
        // ID holds at most 40 characters and must be non-null and unique, and any id that the
        // generator keeps has to meet these limits too.
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Columns without a length, such as F_NAME, take JPA's default of 255 characters.
     */
    @Column(name = "F_NAME")
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "F_NICK")
    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public void setNick(String nick) {
        this.nick = nick;
    }

    @Column(name = "F_TYPE")
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "F_STYLE")
    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * F_DESC allows 1000 characters, more than the default 255.
     */
    @Column(name = "F_DESC", length = 1000)
    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "F_CREATE_TIME")
    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "F_MODIFY_TIME")
    @Override
    public Date getModifyTime() {
        return modifyTime;
    }

    @Override
    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Column(name = "F_DATAMODEL_ID")
    @Override
    public String getDataModelId() {
        return dataModelId;
    }

    @Override
    public void setDataModelId(String dataModelId) {
        this.dataModelId = dataModelId;
    }

    @Column(name = "F_DATAMODEL_NAME")
    @Override
    public String getDataModelName() {
        return dataModelName;
    }

    @Override
    public void setDataModelName(String dataModelName) {
        this.dataModelName = dataModelName;
    }

    /**
     * F_ACTIVE_REVISION_ID is capped at 40 characters, the same length as ID.
     */
    @Column(name = "F_ACTIVE_REVISION_ID", length = 40)
    @Override
    public String getActiveRevisionId() {
        return activeRevisionId;
    }

    @Override
    public void setActiveRevisionId(String activeRevisionId) {
        this.activeRevisionId = activeRevisionId;
    }

    /**
     * The value is boxed, so a row with an empty F_SORT_NO loads as null rather than 0.
     */
    @Column(name = "F_SORT_NO")
    @Override
    public Integer getSortNo() {
        return sortNo;
    }

    @Override
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Column(name = "F_GROUP_PATH")
    @Override
    public String getGroupPath() {
        return groupPath;
    }

    @Override
    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    /**
     * showOpinion and defaultCreate are boxed like sortNo, so unset columns load as null.
     */
    @Column(name = "F_SHOW_OPINION")
    @Override
    public Integer getShowOpinion() {
        return showOpinion;
    }

    @Override
    public void setShowOpinion(Integer showOpinion) {
        this.showOpinion = showOpinion;
    }

    @Column(name = "F_DEFAULT_CREATE")
    @Override
    public Integer getDefaultCreate() {
        return defaultCreate;
    }

    @Override
    public void setDefaultCreate(Integer defaultCreate) {
        this.defaultCreate = defaultCreate;
    }

    /**
     * F_FILTER_SCRIPT allows up to 4000 characters.
     */
    @Column(name = "F_FILTER_SCRIPT", length = 4000)
    @Override
    public String getFilterScript() {
        return filterScript;
    }

    @Override
    public void setFilterScript(String filterScript) {
        this.filterScript = filterScript;
    }
}
