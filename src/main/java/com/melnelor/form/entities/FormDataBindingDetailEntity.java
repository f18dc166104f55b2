/*
 * Maps one row of the DC_FORMDATABINDINGDETAIL table to a JPA entity and exposes it through the
 * FormDataBindingDetail interface. The mapping annotations sit on the getters, so the persistence
 * provider reads and writes state through these accessor pairs rather than through the fields.
 * Each row carries an integer link to a binding in FK_FORMDATABINDING_ID, along with control,
 * value, validation, unit-conversion and ordering attributes. Apart from id generation, no method
 * adds logic: each getter returns its field and each setter replaces it.
 */
package com.melnelor.form.entities;

import com.melnelor.form.FormDataBindingDetail;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * The single-column index serves lookups of every detail row for one binding key. The second index
 * pairs ID with that key, so filters on both columns can use it.
 */
@Entity
@Table(name = "DC_FORMDATABINDINGDETAIL",
        indexes = {
                @Index(columnList = "FK_FORMDATABINDING_ID"),
                @Index(columnList = "ID,FK_FORMDATABINDING_ID")
        })
public class FormDataBindingDetailEntity implements Serializable, FormDataBindingDetail {

    // Kept fixed so that serialized instances stay readable after compatible class changes.
    // Changing it makes earlier serialized forms fail to deserialize.
    private static final long serialVersionUID = -30121932778521599L;
    // Primary key string. It stays null until it is set by hand or generated when the entity is
    // persisted.
    private String id;
    // Holds the FK_FORMDATABINDING_ID value as a plain Integer column, not as a JPA association.
    // Setting it loads nothing and checks nothing on the Java side.
    private Integer formDataBindingId;
    private Integer controlId;
    private String controlName;
    private String businessDataObjectDetail;
    private String controlDalueDescription;
    private String controlDataSource;
    private String defaultValue;
    private String controlType;
    private String columnName;
    // Boxed, so an unset null is kept apart from false.
    private Boolean dataRequired;
    private String unitConversionForward;
    private String unitConversionInverse;
    private String requiredMessage;
    // Boxed, so it can be null. This class applies no ordering, so sorting by SORTNO has to come
    // from the query.
    private Integer sortNo;

    // JPA providers create instances through this public no-argument constructor and then fill the
    // properties through the setters.
    public FormDataBindingDetailEntity() {
    }

    // Placing @Id on the getter puts the whole entity under property access. Annotations on fields
    // would be ignored, and every persisted property needs a getter/setter pair. The Hibernate
    // "uuid" strategy supplies a generated hex string at persist time, which must fit the
    // 40-character ID column.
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

    @Column(name = "FK_FORMDATABINDING_ID")
    @Override
    public Integer getFormDataBindingId() {
        return formDataBindingId;
    }

    @Override
    public void setFormDataBindingId(Integer formDataBindingId) {
        this.formDataBindingId = formDataBindingId;
    }

    @Column(name = "CONTROLID")
    @Override
    public Integer getControlId() {
        return controlId;
    }

    @Override
    public void setControlId(Integer controlId) {
        this.controlId = controlId;
    }

    // The mapping for this property is on getDefaultValue further down. Under property access, the
    // order of the accessors in the class does not matter.
    @Override
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Column(name = "CONTROLNAME", length = 200)
    @Override
    public String getControlName() {
        return controlName;
    }

    @Override
    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    @Column(name = "BUSINESSDATAOBJECTDETAIL", length = 200)
    @Override
    public String getBusinessDataObjectDetail() {
        return businessDataObjectDetail;
    }

    @Override
    public void setBusinessDataObjectDetail(String businessDataObjectDetail) {
        this.businessDataObjectDetail = businessDataObjectDetail;
    }

    @Column(name = "CONTROLDALUEDESCRIPTION", length = 200)
    @Override
    public String getControlDalueDescription() {
        return controlDalueDescription;
    }

    @Override
    public void setControlDalueDescription(String controlDalueDescription) {
        this.controlDalueDescription = controlDalueDescription;
    }

    @Column(name = "CONTROLDATASOURCE", length = 200)
    @Override
    public String getControlDataSource() {
        return controlDataSource;
    }

    @Override
    public void setControlDataSource(String controlDataSource) {
        this.controlDataSource = controlDataSource;
    }

    // DEFAULTVALUE allows up to 500 characters, more than the 200 used by most text columns in
    // this table.
    @Column(name = "DEFAULTVALUE", length = 500)
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Column(name = "COLUMNNAME", length = 200)
    @Override
    public String getColumnName() {
        return columnName;
    }

    @Override
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Column(name = "DATAREQUIRED")
    @Override
    public Boolean getDataRequired() {
        return dataRequired;
    }

    @Override
    public void setDataRequired(Boolean dataRequired) {
        this.dataRequired = dataRequired;
    }

    // Both conversion columns are capped at 64 characters. The entity only stores them as text and
    // applies no conversion itself.
    @Column(name = "UNITCONVERSIONFORWARD", length = 64)
    @Override
    public String getUnitConversionForward() {
        return unitConversionForward;
    }

    @Override
    public void setUnitConversionForward(String unitConversionForward) {
        this.unitConversionForward = unitConversionForward;
    }

    @Column(name = "UNITCONVERSIONINVERSE", length = 64)
    @Override
    public String getUnitConversionInverse() {
        return unitConversionInverse;
    }

    @Override
    public void setUnitConversionInverse(String unitConversionInverse) {
        this.unitConversionInverse = unitConversionInverse;
    }

    // REQUIREDMESSAGE allows 256 characters. Nothing here checks it against dataRequired, so a
    // message can be stored whether or not the flag is set.
    @Column(name = "REQUIREDMESSAGE", length = 256)
    @Override
    public String getRequiredMessage() {
        return requiredMessage;
    }

    @Override
    public void setRequiredMessage(String requiredMessage) {
        this.requiredMessage = requiredMessage;
    }

    @Column(name = "SORTNO")
    @Override
    public Integer getSortNo() {
        return sortNo;
    }

    @Override
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Column(name = "CONTROLTYPE", length = 200)
    @Override
    public String getControlType() {
        return controlType;
    }

    @Override
    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

}
