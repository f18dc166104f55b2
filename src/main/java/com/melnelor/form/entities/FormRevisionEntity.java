/*
 * Holds one stored revision of a form: the designer content and its extension as byte arrays, a
 * version number, create and modify times, an active status and the id of the owning form. It
 * implements FormRevision, so services can pass revisions around through that interface. The
 * setters only assign, so Hibernate and callers write exactly what they set. formId is a plain
 * column, not a JPA association, so nothing here cascades to the form or checks that the form
 * exists.
 */
package com.melnelor.form.entities;

import com.melnelor.form.FormRevision;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * Persisted as DC_FORMREVISION, with property access taken from the annotated getters. content and
 * contentExtend hold the form designer's JSON as UTF-8 bytes.
 */
@Entity
@Table(name = "DC_FORMREVISION")
public class FormRevisionEntity implements Serializable, FormRevision {

    private static final long serialVersionUID = -2690264412317452310L;
    /**
     * Stays null until assigned; a value set before persisting is kept rather than replaced.
     */
    private String id;
    private String name;
    private String desc;
    /**
     * Raw bytes with no encoding done here, so callers turn text into bytes and back.
     */
    private byte[] content;
    private byte[] contentExtend;
    /**
     * Boxed so it can be null; nothing in this class assigns or increments it.
     */
    private Integer version;
    private Date createTime;
    private Date modifyTime;
    private String formId;
    /**
     * Boxed and nullable; callers give its values their meaning.
     */
    private Integer activeStatus;

    /**
     * JPA needs this no-argument constructor to create instances when loading rows.
     */
    public FormRevisionEntity() {
    }

    // A given id is kept (see KeepIdGenerator), otherwise a uuid is generated on persist.
    @Id
    @GeneratedValue(generator = "keepIdUuid")
    @GenericGenerator(name = "keepIdUuid", strategy = "com.melnelor.form.entities.KeepIdGenerator")
    @Override
    @Column(name = "ID", length = 40, nullable = false, unique = true)
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "F_NAME")
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The column is declared 1000 long, so longer descriptions exceed its declared size.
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

    @Lob
    @Column(name = "F_CONTENT")
    @Override
    public byte[] getContent() {
        // Returns the stored array itself rather than a copy, so changing its bytes changes the
        // entity.
        return content;
    }

    @Override
    public void setContent(byte[] content) {
        this.content = content;
    }

    @Lob
    @Column(name = "F_CONTENT_EXTEND")
    @Override
    public byte[] getContentExtend() {
        return contentExtend;
    }

    @Override
    public void setContentExtend(byte[] contentExtend) {
        this.contentExtend = contentExtend;
    }

    @Column(name = "F_VERSION")
    @Override
    public Integer getVersion() {
        return version;
    }

    @Override
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date. No lifecycle hook fills either
     * timestamp, so callers must set them.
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

    /**
     * Same declared length as the ID column, so it can hold any revision-style id.
     */
    @Column(name = "F_FORM_ID", length = 40)
    @Override
    public String getFormId() {
        return formId;
    }

    @Override
    public void setFormId(String formId) {
        this.formId = formId;
    }

    @Column(name = "F_ACTIVE_STATUS")
    @Override
    public Integer getActiveStatus() {
        return activeStatus;
    }

    @Override
    public void setActiveStatus(Integer activeStatus) {
        this.activeStatus = activeStatus;
    }
}
