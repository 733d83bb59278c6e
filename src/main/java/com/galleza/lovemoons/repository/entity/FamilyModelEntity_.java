/*
 * Hands ObjectBox the schema of FamilyModelEntity through static fields: its name, entity id,
 * class, table name, cursor factory, id reader, one Property per stored field and the to-many link
 * to family members. Each EntityInfo override below only returns one of these statics, so reading
 * the schema builds nothing new. The statics depend on one another in declaration order, because
 * Java runs static initializers from top to bottom: __INSTANCE must come before the properties
 * that take it, and the properties before the array and the id property that hold them.
 */
package com.galleza.lovemoons.repository.entity;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

/**
 * Properties of the ObjectBox entity "FamilyModelEntity" (the form the ObjectBox processor generates; no processor runs in this
 * build).
 */
public final class FamilyModelEntity_ implements EntityInfo<FamilyModelEntity> {

    public static final String __ENTITY_NAME = "FamilyModelEntity";

    /**
     * getEntityId returns this number, and each entity info in this package carries its own (13
     * here, 7 and 11 in the user ones).
     */
    public static final int __ENTITY_ID = 13;

    public static final Class<FamilyModelEntity> __ENTITY_CLASS = FamilyModelEntity.class;

    public static final String __DB_NAME = "FamilyModelEntity";

    /**
     * ObjectBox asks this factory for the cursor that reads and writes FamilyModelEntity rows;
     * getCursorFactory hands out this one shared instance.
     */
    public static final CursorFactory<FamilyModelEntity> __CURSOR_FACTORY = new FamilyModelEntityCursor.FamilyModelCursorFactory();

    @Internal
    static final FamilyModelIdGetter __ID_GETTER = new FamilyModelIdGetter();

    /**
     * Must stay above the properties, since each Property takes it as its owner; placed below
     * them, they would be built with null.
     */
    public final static FamilyModelEntity_ __INSTANCE = new FamilyModelEntity_();

    /**
     * A Property takes the owner, its ordinal (its index in __ALL_PROPERTIES, from 0), its
     * property id (here always the ordinal plus one), the Java type and the field name; id alone
     * also passes true to mark it as the id property, plus its database name.
     */
    public final static Property<FamilyModelEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<FamilyModelEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, "unique");
    /**
     * fid holds the place at ordinal 2 that the user entities of this package give to uid.
     */
    public final static Property<FamilyModelEntity> fid = new Property<>(__INSTANCE, 2, 3, int.class, "fid");
    public final static Property<FamilyModelEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, "timestamp");
    public final static Property<FamilyModelEntity> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");
    public final static Property<FamilyModelEntity> portrait = new Property<>(__INSTANCE, 5, 6, String.class, "portrait");
    public final static Property<FamilyModelEntity> description = new Property<>(__INSTANCE, 6, 7, String.class, "description");
    public final static Property<FamilyModelEntity> oUid = new Property<>(__INSTANCE, 7, 8, int.class, "oUid");
    public final static Property<FamilyModelEntity> oName = new Property<>(__INSTANCE, 8, 9, String.class, "oName");
    public final static Property<FamilyModelEntity> oGender = new Property<>(__INSTANCE, 9, 10, int.class, "oGender");
    public final static Property<FamilyModelEntity> oPortrait = new Property<>(__INSTANCE, 10, 11, String.class, "oPortrait");
    public final static Property<FamilyModelEntity> oBirth = new Property<>(__INSTANCE, 11, 12, String.class, "oBirth");
    public final static Property<FamilyModelEntity> mCount = new Property<>(__INSTANCE, 12, 13, int.class, "mCount");
    public final static Property<FamilyModelEntity> vDay = new Property<>(__INSTANCE, 13, 14, int.class, "vDay");
    public final static Property<FamilyModelEntity> vWeek = new Property<>(__INSTANCE, 14, 15, int.class, "vWeek");
    public final static Property<FamilyModelEntity> vTotal = new Property<>(__INSTANCE, 15, 16, int.class, "vTotal");
    public final static Property<FamilyModelEntity> mLimit = new Property<>(__INSTANCE, 16, 17, int.class, "mLimit");
    public final static Property<FamilyModelEntity> rWeek = new Property<>(__INSTANCE, 17, 18, int.class, "rWeek");
    public final static Property<FamilyModelEntity> rTotal = new Property<>(__INSTANCE, 18, 19, int.class, "rTotal");
    public final static Property<FamilyModelEntity> flTotal = new Property<>(__INSTANCE, 19, 20, int.class, "flTotal");
    public final static Property<FamilyModelEntity> fLevel = new Property<>(__INSTANCE, 20, 21, int.class, "fLevel");
    public final static Property<FamilyModelEntity> flCurrentLevelMax = new Property<>(__INSTANCE, 21, 22, int.class, "flCurrentLevelMax");
    public final static Property<FamilyModelEntity> isMember = new Property<>(__INSTANCE, 22, 23, int.class, "isMember");
    public final static Property<FamilyModelEntity> role = new Property<>(__INSTANCE, 23, 24, int.class, "role");
    public final static Property<FamilyModelEntity> isSignIn = new Property<>(__INSTANCE, 24, 25, int.class, "isSignIn");
    public final static Property<FamilyModelEntity> status = new Property<>(__INSTANCE, 25, 26, int.class, "status");

    /**
     * Holds every property in ordinal order, so entry n has ordinal n: status, ordinal 25, is the
     * 26th and last. A property added above must be added here at its ordinal too; the cast is
     * unchecked because Java cannot create a generic array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FamilyModelEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            unique,
            fid,
            timestamp,
            name,
            portrait,
            description,
            oUid,
            oName,
            oGender,
            oPortrait,
            oBirth,
            mCount,
            vDay,
            vWeek,
            vTotal,
            mLimit,
            rWeek,
            rTotal,
            flTotal,
            fLevel,
            flCurrentLevelMax,
            isMember,
            role,
            isSignIn,
            status
    };

    /**
     * The very same object as id, so a comparison by reference between the two holds.
     */
    public final static Property<FamilyModelEntity> __ID_PROPERTY = id;

    /**
     * Links a family to its FamilyMemberEntity rows: the getter gives ObjectBox the entity's
     * members list, and the last argument is the id of this relation.
     */
    public static final RelationInfo<FamilyModelEntity, FamilyMemberEntity> members = new RelationInfo<>(__INSTANCE, FamilyMemberEntity_.__INSTANCE,
            new ToManyGetter<FamilyModelEntity>() {
                @Override
                public <TARGET> List<TARGET> getToMany(FamilyModelEntity entity) {
                    // The cast is unchecked: the list comes back as whatever target type the
                    // caller names, which for this relation is FamilyMemberEntity.
                    return (List<TARGET>) entity.members;
                }
            }, 1);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<FamilyModelEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<FamilyModelEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FamilyModelEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FamilyModelEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FamilyModelEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads an entity's id by calling its getId; a single instance is shared through __ID_GETTER.
     */
    @Internal
    static final class FamilyModelIdGetter implements IdGetter<FamilyModelEntity> {
        @Override
        public long getId(FamilyModelEntity object) {
            return object.getId();
        }
    }
}
