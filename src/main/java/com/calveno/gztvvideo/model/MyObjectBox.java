/*
 * Builds the ObjectBox model for VideoChapter and BaseVideo and returns a BoxStoreBuilder that can
 * open the store. builder() first serialises the model through getModel(), which declares entity
 * and property ids for both entities, then registers each entity's EntityInfo instance. The ids
 * and property order here have to agree with the constants in VideoChapter_ and BaseVideo_:
 * VideoChapter is entity 2 in both places and BaseVideo is entity 1.
 */
package com.calveno.gztvvideo.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

/**
 * Entry point to ObjectBox.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(VideoChapter_.__INSTANCE);
        builder.entity(BaseVideo_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The highest entity id in use is 2 (VideoChapter), so that entity's id pair is repeated
        // here.
        modelBuilder.lastEntityId(2, 7149651383399865961L);
        // Both are zero because neither entity below declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        // Entities are added one at a time, and each builder calls entityDone() before the next
        // entity starts.
        buildEntityVideoChapter(modelBuilder);
        buildEntityBaseVideo(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityVideoChapter(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VideoChapter");
        // lastPropertyId repeats the id pair of tag (18), which is the highest property id of this
        // entity.
        entityBuilder.id(2, 7149651383399865961L).lastPropertyId(18, 2968654135192176819L);
        entityBuilder.flags(1);
        // The id property: its id of 1 matches VideoChapter_.chapter_id, and its flag value
        // differs from the flags(4) used on the other numeric fields.
        entityBuilder.property("chapter_id", PropertyType.Long).id(1, 7580943413501841696L).flags(129);
        entityBuilder.property("video_id", PropertyType.Long).id(2, 6394222164256859206L).flags(4);
        entityBuilder.property("last_chapter", PropertyType.Long).id(3, 5197124169630682841L).flags(4);
        entityBuilder.property("next_chapter", PropertyType.Long).id(4, 4881869183308789029L).flags(4);
        // String properties get no flags call, whereas each numeric and boolean property in both
        // entities does.
        entityBuilder.property("mime_type", PropertyType.String).id(5, 6029007362591431429L);
        entityBuilder.property("seekToInAdvance", PropertyType.Long).id(6, 2773310164393695598L).flags(4);
        entityBuilder.property("title", PropertyType.String).id(7, 6616036973858469937L);
        entityBuilder.property("cover", PropertyType.String).id(8, 6360610850587556929L);
        entityBuilder.property("downTime", PropertyType.Long).id(9, 5762253543282395414L).flags(4);
        entityBuilder.property("resource_url", PropertyType.String).id(10, 5260909942188098814L);
        entityBuilder.property("resource_local", PropertyType.String).id(11, 7480110706382248219L);
        entityBuilder.property("mTaskId", PropertyType.Long).id(12, 3814479656778012236L).flags(4);
        entityBuilder.property("resource_type", PropertyType.Int).id(13, 622112916474963965L).flags(4);
        entityBuilder.property("downStatus", PropertyType.Int).id(14, 5586616095253076052L).flags(4);
        entityBuilder.property("down_progress", PropertyType.Int).id(15, 3253752574711619384L).flags(4);
        entityBuilder.property("down_total", PropertyType.Int).id(16, 2889623720199222120L).flags(4);
        entityBuilder.property("play_limit", PropertyType.Int).id(17, 7283520485052989688L).flags(4);
        entityBuilder.property("tag", PropertyType.String).id(18, 2968654135192176819L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBaseVideo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BaseVideo");
        // Entity id 1 matches BaseVideo_.__ENTITY_ID. lastPropertyId points at previous_chapter,
        // whose id 16 is the highest even though it is listed fourth.
        entityBuilder.id(1, 6252249618553135286L).lastPropertyId(16, 2459453794961485994L);
        entityBuilder.flags(1);
        entityBuilder.property("video_id", PropertyType.Long).id(1, 3323187890901534686L).flags(129);
        entityBuilder.property("chapter_id", PropertyType.Long).id(2, 5585780494240320309L).flags(4);
        entityBuilder.property("next_chapter", PropertyType.Long).id(3, 4883360415801040437L).flags(4);
        entityBuilder.property("previous_chapter", PropertyType.Long).id(16, 2459453794961485994L).flags(4);
        entityBuilder.property("resource_url", PropertyType.String).id(4, 2415273143160717473L);
        entityBuilder.property("source_id", PropertyType.Long).id(5, 2244010973302670107L).flags(4);
        entityBuilder.property("downStartTime", PropertyType.Long).id(6, 3178926096971173292L).flags(4);
        entityBuilder.property("video_name", PropertyType.String).id(7, 8824424380267557648L);
        entityBuilder.property("Chapter_text", PropertyType.String).id(8, 529602980259772483L);
        entityBuilder.property("cover", PropertyType.String).id(9, 5417180729825950461L);
        entityBuilder.property("horizontal_cover", PropertyType.String).id(10, 1896524397897637083L);
        entityBuilder.property("down_chapters", PropertyType.Int).id(11, 9039170279446559965L).flags(4);
        entityBuilder.property("IsDown", PropertyType.Bool).id(12, 4516109432108323579L).flags(4);
        entityBuilder.property("IsMovie", PropertyType.Bool).id(13, 5392219453729129020L).flags(4);
        entityBuilder.property("total_chapter", PropertyType.Int).id(14, 202676840266422403L).flags(4);
        entityBuilder.property("type", PropertyType.Int).id(15, 1413001533058600737L).flags(4);
        entityBuilder.entityDone();
    }


}
