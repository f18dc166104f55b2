package com.melnelor.form.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QFormPrivilegeEntity is a Querydsl query type for FormPrivilegeEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QFormPrivilegeEntity extends EntityPathBase<FormPrivilegeEntity> {

    private static final long serialVersionUID = 223406706L;

    public static final QFormPrivilegeEntity formPrivilegeEntity = new QFormPrivilegeEntity("formPrivilegeEntity");

    public final StringPath businessFormId = createString("businessFormId");

    public final StringPath id = createString("id");

    public final StringPath operate = createString("operate");

    public final NumberPath<Integer> override = createNumber("override", Integer.class);

    public final StringPath resourceId = createString("resourceId");

    public final StringPath revisionId = createString("revisionId");

    public final StringPath roleId = createString("roleId");

    public final StringPath stateId = createString("stateId");

    public final StringPath tabPages = createString("tabPages");

    public QFormPrivilegeEntity(String variable) {
        super(FormPrivilegeEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QFormPrivilegeEntity(Path<? extends FormPrivilegeEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFormPrivilegeEntity(PathMetadata metadata) {
        super(FormPrivilegeEntity.class, metadata);
    }

}
