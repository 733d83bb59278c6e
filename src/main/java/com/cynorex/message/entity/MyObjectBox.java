/*
 * Builds the ObjectBox store configuration. builder() serialises the data model into bytes, then
 * registers the entity info of MessageEntity, SearchEntity and ConversationEntity with the
 * BoxStoreBuilder. getModel sets the model-wide last entity, index and relation ids before adding
 * each entity. Each entity method opens one entity, declares its id, last property id, properties
 * and relations, and closes it with entityDone before the next one starts. Ids declared here must
 * equal those in the matching classes whose names end in an underscore.
 */
package com.cynorex.message.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MessageEntity_.__INSTANCE);
        builder.entity(SearchEntity_.__INSTANCE);
        builder.entity(ConversationEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These counters are at or above every id in use below: entities go up to 4 against 6,
        // indexes up to 12 against 17, and relations up to 2 against 3.
        modelBuilder.lastEntityId(6, 3056098319958095748L);
        modelBuilder.lastIndexId(17, 3080490081950507306L);
        modelBuilder.lastRelationId(3, 8292817192516932906L);
        buildEntityMessageEntity(modelBuilder);
        buildEntitySearchEntity(modelBuilder);
        buildEntityConversationEntity(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityMessageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MessageEntity");
        // lastPropertyId repeats the id and uid of messageSortKey, which has this entity's highest
        // property id, 9.
        entityBuilder.id(1, 6911372539647312851L).lastPropertyId(9, 8691146989073820340L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(7, 6149672652848726517L).flags(129);
        entityBuilder.property("versionId", 6).id(3, 3383299219778671743L).flags(4);
        entityBuilder.property("messageSortKey", 6).id(9, 8691146989073820340L).flags(12).indexId(10, 3920136015919721265L);
        entityBuilder.property("messageId", 6).id(8, 7357966001498073859L).flags(44).indexId(8, 6981795837785989624L);
        entityBuilder.property("rawString", 9).id(4, 4461216129628566500L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySearchEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchEntity");
        entityBuilder.id(4, 6108669765766065560L).lastPropertyId(3, 8581168839662073600L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7587470509034142998L).flags(129);
        entityBuilder.property("messageId", 6).id(2, 2838901962299775645L).flags(44).indexId(12, 4896391895606475398L);
        entityBuilder.property("content", 9).id(3, 8581168839662073600L);
        entityBuilder.entityDone();
    }

    private static void buildEntityConversationEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConversationEntity");
        // The last property id 14 and its uid belong to dbUpdateTimestamp below.
        entityBuilder.id(3, 988456537377807034L).lastPropertyId(14, 8370661056968548486L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4755700987628117388L).flags(129);
        entityBuilder.property("versionId", 6).id(3, 9167080248762179386L).flags(4);
        entityBuilder.property("conversationKey", 9).id(6, 1305369435483036243L).flags(2080).indexId(5, 3245359127596102106L);
        entityBuilder.property("conversationSortKey", 6).id(7, 3017418422899445642L).flags(12).indexId(9, 5626794959373105511L);
        entityBuilder.property("conversationType", 5).id(8, 449365562882655230L).flags(4);
        entityBuilder.property("unread", 5).id(9, 3651449935148918213L).flags(4);
        entityBuilder.property("rawString", 9).id(4, 6794985046084351701L);
        entityBuilder.property("itemType", 5).id(12, 4874012394209447545L).flags(4);
        entityBuilder.property("onlineNick", 9).id(13, 4759624598541730962L);
        entityBuilder.property("updateTime", 5).id(11, 6997402832236957954L).flags(4);
        entityBuilder.property("dbUpdateTimestamp", 6).id(14, 8370661056968548486L).flags(4);
        // This to-one property names MessageEntity as its target and lastMessage as the relation
        // field, which ConversationEntity_.lastMessage mirrors through lastMessageId.
        entityBuilder.property("lastMessageId", "MessageEntity", "lastMessage", 11).id(10, 2617167192184551349L).flags(1548).indexId(11, 2338118598532574571L);
        // The relation gets id 2 and points to entity 1 by both its id and the uid that
        // buildEntityMessageEntity assigns, so renumbering MessageEntity means editing this call
        // too.
        entityBuilder.relation("messages", 2, 6050502187489058274L, 1, 6911372539647312851L);
        entityBuilder.entityDone();
    }
}
