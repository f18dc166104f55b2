/*
 * Maps a DC_FORMDATABINDING row to a JPA entity behind the FormDataBinding interface. Each row
 * links one form control, under a form id and a revision, to data model, object and object-detail
 * names, along with formatting, default, validation and unit-conversion settings. Annotations on
 * the getters put the entity under property access, so every persisted value flows through its
 * accessor pair. A list of FormDataBindingDetail objects can be attached, but it is transient:
 * persisting writes none of it and loading leaves it null, so code that needs the details must
 * fetch and set them itself.
 */
package com.melnelor.form.entities;

import com.melnelor.form.FormDataBinding;
import com.melnelor.form.FormDataBindingDetail;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * Single-column indexes cover filtering by GROUPNAME, FK_FORM_ID or FK_REVISION_ID. Each composite
 * index leads with ID, followed by one or both of the form and revision keys.
 */
@Entity
@Table(name = "DC_FORMDATABINDING",
        indexes = {
                @Index(columnList = "GROUPNAME"),
                @Index(columnList = "FK_FORM_ID"),
                @Index(columnList = "FK_REVISION_ID"),
                @Index(columnList = "ID,GROUPNAME"),
                @Index(columnList = "ID,FK_FORM_ID"),
                @Index(columnList = "ID,FK_REVISION_ID"),
                @Index(columnList = "ID,FK_FORM_ID,FK_REVISION_ID"),
        })
public class FormDataBindingEntity implements Serializable, FormDataBinding {

    // Kept fixed so that serialized instances stay compatible. Changing it breaks deserialization
    // of earlier forms.
    private static final long serialVersionUID = -3724209801069091609L;
    // Primary key string. It stays null until it is set by hand or generated when the entity is
    // persisted.
    private String id;
    // The form key is a String while the revision key below is an Integer, so query parameters for
    // each must use the matching type.
    private String formId;
    private Integer revisionId;
    private Integer controlId;
    private String controlName;
    private String dataModel;
    private String dataObject;
    private String dataObjectDetail;
    private String controlFormatter;
    // Both formatter flags are boxed, so null is a third state besides true and false.
    private Boolean isInputFormatter;
    private Boolean isPrintFormatter;
    private String controlDataSource;
    private String defaultValue;
    private String controlType;
    private Boolean dataRequired;
    private String requiredMessage;
    private String unitConversionForward;
    private String unitConversionInverse;
    private Integer sortNo;
    // Not mapped to any column. It holds whatever list the last setFormDataBindingDetails call
    // passed, including null.
    private List<FormDataBindingDetail> formDataBindingDetails;
    private String groupName;

    // JPA providers build instances through this public no-argument constructor and then fill the
    // properties through the setters.
    public FormDataBindingEntity() {
    }

    // Placing @Id on the getter selects property access for every mapping in this class. The
    // Hibernate "uuid" strategy supplies a generated hex string at persist time, which must fit
    // the 40-character ID column.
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

    @Column(name = "FK_FORM_ID")
    @Override
    public String getFormId() {
        return formId;
    }

    @Override
    public void setFormId(String formId) {
        this.formId = formId;
    }

    @Column(name = "FK_REVISION_ID")
    @Override
    public Integer getRevisionId() {
        return revisionId;
    }

    @Override
    public void setRevisionId(Integer revisionId) {
        this.revisionId = revisionId;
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

    @Column(name = "CONTORLNAME", length = 200)
    @Override
    public String getControlName() {
        return controlName;
    }

    @Override
    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    @Column(name = "DATAMODEL", length = 200)
    @Override
    public String getDataModel() {
        return dataModel;
    }

    @Override
    public void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    @Column(name = "DATAOBJECT", length = 200)
    @Override
    public String getDataObject() {
        return dataObject;
    }

    @Override
    public void setDataObject(String dataObject) {
        this.dataObject = dataObject;
    }

    @Column(name = "DATAOBJECTDETAIL", length = 200)
    @Override
    public String getDataObjectDetail() {
        return dataObjectDetail;
    }

    @Override
    public void setDataObjectDetail(String dataObjectDetail) {
        this.dataObjectDetail = dataObjectDetail;
    }

    @Column(name = "CONTROLFORMATTER", length = 200)
    @Override
    public String getControlFormatter() {
        return controlFormatter;
    }

    @Override
    public void setControlFormatter(String controlFormatter) {
        this.controlFormatter = controlFormatter;
    }

    // JPA defines precision and scale for decimal columns, so here they act only as schema hints;
    // the Java value stays a nullable Boolean.
    @Column(name = "ISINPUTFORMATTER", precision = 1, scale = 0)
    @Override
    public Boolean getIsInputFormatter() {
        return isInputFormatter;
    }

    // The persistent property name comes from the getter, so it is isInputFormatter, matching the
    // isInputFormatter path in the query type. The setter must keep the same name stem for
    // property access to pair the two.
    @Override
    public void setIsInputFormatter(Boolean inputFormatter) {
        isInputFormatter = inputFormatter;
    }

    @Column(name = "ISPRINTFORMATTER", precision = 1, scale = 0)
    @Override
    public Boolean getIsPrintFormatter() {
        return isPrintFormatter;
    }

    @Override
    public void setIsPrintFormatter(Boolean printFormatter) {
        isPrintFormatter = printFormatter;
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

    // DEFAULTVALUE allows up to 500 characters, more than the 200 used by most text columns here.
    @Column(name = "DEFAULTVALUE", length = 500)
    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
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

    @Column(name = "DATAREQUIRED")
    @Override
    public Boolean getDataRequired() {
        return dataRequired;
    }

    @Override
    public void setDataRequired(Boolean dataRequired) {
        this.dataRequired = dataRequired;
    }

    @Column(name = "REQUIREDMESSAGE", length = 256)
    @Override
    public String getRequiredMessage() {
        return requiredMessage;
    }

    @Override
    public void setRequiredMessage(String requiredMessage) {
        this.requiredMessage = requiredMessage;
    }

    // Both conversion columns hold at most 64 characters of text. No conversion is performed in
    // this class.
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

    // Boxed and stored as given. Ordering by SORTNO has to be requested in the query.
    @Column(name = "SORTNO")
    @Override
    public Integer getSortNo() {
        return sortNo;
    }

    @Override
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    // @Transient stops the provider from mapping this getter. Without it, property access would
    // treat the List as a persisted property of the entity.
    @Transient
    @Override
    public List<FormDataBindingDetail> getFormDataBindingDetails() {
        return formDataBindingDetails;
    }

    // Stores the reference it is given. It does not set formDataBindingId on the details or touch
    // their state in any other way.
    @Override
    public void setFormDataBindingDetails(List<FormDataBindingDetail> formDataBindingDetails) {
        this.formDataBindingDetails = formDataBindingDetails;
    }

    // GROUPNAME has its own index, so filtering bindings by group name can use it.
    @Column(name = "GROUPNAME", length = 200)
    @Override
    public String getGroupName() {
        return this.groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
