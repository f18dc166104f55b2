package com.melnelor.form.entities;

import com.querydsl.core.annotations.Generated;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.util.Date;

/**
 * com.melnelor.form.entities.QFormRevisionEntity is a Querydsl query type for FormRevisionEntity
 */
@Generated("com.querydsl.codegen.DefaultEntitySerializer")
public class QFormRevisionEntity extends EntityPathBase<FormRevisionEntity> {

    private static final long serialVersionUID = 1420542816L;

    public static final QFormRevisionEntity formRevisionEntity = new QFormRevisionEntity("formRevisionEntity");

    public final NumberPath<Integer> activeStatus = createNumber("activeStatus", Integer.class);

    public final ArrayPath<byte[], Byte> content = createArray("content", byte[].class);

    public final ArrayPath<byte[], Byte> contentExtend = createArray("contentExtend", byte[].class);

    public final DateTimePath<java.util.Date> createTime = createDateTime("createTime", java.util.Date.class);

    public final StringPath desc = createString("desc");

    public final StringPath formId = createString("formId");

    public final StringPath id = createString("id");

    public final DateTimePath<java.util.Date> modifyTime = createDateTime("modifyTime", java.util.Date.class);

    public final StringPath name = createString("name");

    public final NumberPath<Integer> version = createNumber("version", Integer.class);

    public QFormRevisionEntity(String variable) {
        super(FormRevisionEntity.class, PathMetadataFactory.forVariable(variable));
    }

    public QFormRevisionEntity(Path<? extends FormRevisionEntity> path) {
        super(path.getType(), path.getMetadata());
    }

    public QFormRevisionEntity(PathMetadata metadata) {
        super(FormRevisionEntity.class, metadata);
    }

}
