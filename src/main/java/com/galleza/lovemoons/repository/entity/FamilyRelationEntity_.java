/*
 * Describes FamilyRelationEntity to ObjectBox: its database name, entity id 15, and seven
 * properties with ordinals 0–6 and ids 1–7. It also says which property is the id, how to read an
 * entity's id and how to make its cursor. Property and entity names come from readName, which
 * passes each encoded char array pairwise through CharCodec.transform with four static keys. Java
 * runs static initializers in textual order, so the key block, __INSTANCE and the Property fields
 * must stay in their present order. The overridden getters hand out these static values while also
 * updating the lastSlot and nextSlot counters.
 */
package com.galleza.lovemoons.repository.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import o.CharCodec;
public final class FamilyRelationEntity_ implements EntityInfo<FamilyRelationEntity> {

   public static final String __DB_NAME = "FamilyRelationEntity";

   public static final int __ENTITY_ID = 15;

   public static final String __ENTITY_NAME = "FamilyRelationEntity";

   // Counters driving the parity checks in the methods below.
   private static int lastSlot;
   private static int nextSlot = 1;

    /**
     * These four keys go to CharCodec.transform in the order keyA, keyB, keyD, keyC. They hold
     * zero until initKeys runs.
     */
    private static char keyA;
    private static char keyB;
    private static char keyD;
    private static char keyC;

    // The keys have to be set before any property name below is decoded.
    static {
        initKeys();
    }

   public static final Class<FamilyRelationEntity> __ENTITY_CLASS = FamilyRelationEntity.class;


   /**
    * Handed out by getCursorFactory; it builds a FamilyRelationEntityCursor for each cursor the
    * store opens.
    */
   public static final CursorFactory<FamilyRelationEntity> __CURSOR_FACTORY = new FamilyRelationEntityCursor.CursorFactoryImpl();


      @Internal
     static final IdGetterImpl __ID_GETTER = new IdGetterImpl();

   /**
    * Created before the Property fields, because each of them takes this instance as its owner.
    */
   public static final FamilyRelationEntity_ __INSTANCE = new FamilyRelationEntity_();

   /**
    * Ordinal 0 and id 1; the true flag marks this as the id property. Names are interned, so equal
    * names share one String instance.
    */
   public static final Property<FamilyRelationEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, readName(new char[]{}).intern(), true, readName(new char[]{}).intern());

   /**
    * Each remaining property gets ordinal n and id n+1, and the cursor reads these ids for put.
    */
   public static final Property<FamilyRelationEntity> unique = new Property<>(__INSTANCE, 1, 2, String.class, readName(new char[]{}).intern());

   public static final Property<FamilyRelationEntity> fid = new Property<>(__INSTANCE, 2, 3, int.class, readName(new char[]{}).intern());

   public static final Property<FamilyRelationEntity> timestamp = new Property<>(__INSTANCE, 3, 4, long.class, readName(new char[]{}).intern());

   public static final Property<FamilyRelationEntity> uid = new Property<>(__INSTANCE, 4, 5, int.class, readName(new char[]{}).intern());

   public static final Property<FamilyRelationEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, readName(new char[]{}).intern());

   public static final Property<FamilyRelationEntity> signin = new Property<>(__INSTANCE, 6, 7, int.class, readName(new char[]{}).intern());

   /**
    * Array order matches the ordinals 0 to 6.
    */
   public static final Property<FamilyRelationEntity>[] __ALL_PROPERTIES = new Property[] {
           id,
           unique,
           fid,
           timestamp,
           uid,
           status,
           signin
   };

   public static final Property<FamilyRelationEntity> __ID_PROPERTY = id;

    static {
        nextSlot = (lastSlot + 99) % 128;
        if (nextSlot % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
   public Class<FamilyRelationEntity> getEntityClass() {
       lastSlot = (nextSlot + 107) % 128;
       if (lastSlot % 2 != 0) {
           Class<FamilyRelationEntity> familyRelationEntityClass = __ENTITY_CLASS;
           int quotient = 97 / 0;
           return familyRelationEntityClass;
       }
       return __ENTITY_CLASS;
    }

    @Override
   public String getEntityName() {
       nextSlot = (lastSlot + 91) % 128;
       if (nextSlot % 2 == 0) {
           String name = readName(new char[]{}).intern();
           int length = ((Object[]) null).length;
           return name;
       }
        return readName(new char[]{}).intern();
    }

    @Override
   public int getEntityId() {
       lastSlot = (nextSlot + 97) % 128;
       lastSlot = (nextSlot + 119) % 128;
       // Same value as __ENTITY_ID.
       return 15;
    }

    @Override
   public Property<FamilyRelationEntity>[] getAllProperties() {
       Property<FamilyRelationEntity>[] properties;
       lastSlot = (nextSlot + 119) % 128;
       properties = __ALL_PROPERTIES;
       nextSlot = (lastSlot + 11) % 128;
       if (nextSlot % 2 == 0) {
           int length = ((Object[]) null).length;
           return properties;
       }
        return properties;
    }

    @Override
   public Property<FamilyRelationEntity> getIdProperty() {
       lastSlot = (nextSlot + 105) % 128;
       Property<FamilyRelationEntity> property = __ID_PROPERTY;
       lastSlot = (nextSlot + 85) % 128;
       if (lastSlot % 2 == 0) {
           return property;
       }
       int length = ((Object[]) null).length;
        return property;
    }

    @Override
   public String getDbName() {
       nextSlot = (lastSlot + 99) % 128;
       String name = readName(new char[]{}).intern();
       nextSlot = (lastSlot + 91) % 128;
       return name;
    }

    @Override
   public IdGetter<FamilyRelationEntity> getIdGetter() {
       lastSlot = (nextSlot + 29) % 128;
       if (lastSlot % 2 != 0) {
           int length = ((Object[]) null).length;
           return __ID_GETTER;
       }
        return __ID_GETTER;
    }

    @Override
   public CursorFactory<FamilyRelationEntity> getCursorFactory() {
       lastSlot = (nextSlot + 43) % 128;
       if (lastSlot % 2 == 0) {
           return __CURSOR_FACTORY;
       }
       int length = ((Object[]) null).length;
        return __CURSOR_FACTORY;
    }

    // Decodes the characters pairwise; the first decoded char holds the length of the result.
    private static String readName(char[] encoded) {
       lastSlot = (nextSlot + 119) % 128;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        // The loop reads encoded[i + 1], so the input length has to be even.
        int length = encoded.length;
        int i = 0;
        while (true) {
            if (i < length) {
                pair[0] = encoded[i];
                pair[1] = encoded[i + 1];
                // transform rewrites the pair in place, and the two chars are then copied to the
                // same positions in decoded.
                CharCodec.transform(pair, keyA, keyB, keyD, keyC);
                decoded[i] = pair[0];
                decoded[i + 1] = pair[1];
                i += 2;
               nextSlot = (lastSlot + 93) % 128;
            } else {
                // Index 0 holds the length and is skipped. If decoded[0] is 5 and the array holds
                // 8 chars, chars 1 to 5 form the result and chars 6 to 7 are dropped. decoded[0]
                // must not exceed the length minus 1.
                return new String(decoded, 1, decoded[0]);
            }
        }
    }

    /**
     * Fixed key values; the static block calls this before any Property is built.
     */
    static void initKeys() {
        keyA = (char) 2460;
        keyB = (char) 61732;
        keyC = (char) 12601;
        keyD = (char) 51444;
    }

    @Internal
    static final class IdGetterImpl implements IdGetter<FamilyRelationEntity> {
        @Override
        public long getId(FamilyRelationEntity entity) {
            // Used through FamilyRelationEntityCursor.getId and through getIdGetter.
            return entity.getId();
        }
    }

}
