/*
 * Maps a DC_FORM_PRIVILEGE row to a JPA entity behind the FormPrivilege interface. For one
 * business form and revision it records role, state, resource, operation and tab-page values as
 * text, plus an Integer override. Annotations on the getters put the entity under property access,
 * and each accessor only reads or writes its field.
 */
package com.melnelor.form.entities;

import com.melnelor.form.FormPrivilege;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The F_BUSINESSFORM_ID index serves fetching every privilege row of one business form. The
 * composite index pairs that key with ID.
 */
@Entity
@Table(name = "DC_FORM_PRIVILEGE",
        indexes = {
                @Index(columnList = "F_BUSINESSFORM_ID"),
                @Index(columnList = "ID,F_BUSINESSFORM_ID")
        }
)
public class FormPrivilegeEntity implements Serializable, FormPrivilege {

    // Kept fixed so that serialized instances stay compatible across compatible class changes.
    private static final long serialVersionUID = 8588861686468776261L;
    private String id;
    private String businessFormId;
    // Stored as a String and mapped to F_REVISION_ID, so query parameters for it must be strings.
    private String revisionId;
    private String roleId;
    private String stateId;
    private String resourceId;
    private String operate;
    // Boxed, so a missing override reads back as null rather than zero.
    private Integer override;
    private String tabPages;

    public FormPrivilegeEntity() {
    }

    // Placing @Id on the getter selects property access. The Hibernate "uuid" strategy fills the
    // 40-character ID with a generated hex string at persist time.
    @Id
    @GeneratedValue(generator="uuid")
    @GenericGenerator(name="uuid", strategy = "uuid")
    @Override
    @Column(name = "ID", length = 40, nullable = false, unique = true)
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "F_REVISION_ID")
    @Override
    public String getRevisionId() {
        return revisionId;
    }

    @Override
    public void setRevisionId(String revisionId) {
        this.revisionId = revisionId;
    }

    @Column(name = "F_BUSINESSFORM_ID")
    @Override
    public String getBusinessFormId() {
        return businessFormId;
    }

    @Override
    public void setBusinessFormId(String businessFormId) {
        this.businessFormId = businessFormId;
    }

    // F_ROLE_ID allows up to 1000 characters. Columns here that set no length fall back to the JPA
    // default of 255.
    @Column(name = "F_ROLE_ID", length = 1000)
    @Override
    public String getRoleId() {
        return roleId;
    }

    @Override
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Column(name = "F_STATE_ID")
    @Override
    public String getStateId() {
        return stateId;
    }

    @Override
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @Column(name = "F_RESOURCE_ID")
    @Override
    public String getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Column(name = "F_OPERATE")
    @Override
    public String getOperate() {
        return operate;
    }

    @Override
    public void setOperate(String operate) {
        this.operate = operate;
    }

    @Column(name = "F_OVERRIDE")
    @Override
    public Integer getOverride() {
        return override;
    }

    @Override
    public void setOverride(Integer override) {
        this.override = override;
    }

    // F_TABPAGES sets no length, so the JPA default of 255 characters applies when the schema is
    // generated.
    @Column(name = "F_TABPAGES")
    @Override
    public String getTabPages() {
        return tabPages;
    }

    @Override
    public void setTabPages(String tabPages) {
        this.tabPages = tabPages;
    }
}
