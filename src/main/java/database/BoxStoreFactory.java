/*
 * Builds the ObjectBox BoxStoreBuilder for the app's database. buildModel declares eighteen
 * entities on one ModelBuilder, closes the model with its last entity, index and relation ids, and
 * serializes it. createBoxStore passes those bytes to a new BoxStoreBuilder and registers eighteen
 * EntityInfo instances. Each add...Entity method opens one entity, sets its ids, uids, flags and
 * properties, and ends with entityDone before the next one opens. Every entity, property and
 * relation name comes from decode, which reads a slice of the char table that the static
 * initializer loads at class initialization. Each slice bound and key is a constant shifted by a
 * platform call whose result is fixed or only a sign.
 */
package database;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galleza.lovemoons.repository.entity.AppConfigEntity_;
import com.galleza.lovemoons.repository.entity.FamilyMemberEntity_;
import com.galleza.lovemoons.repository.entity.FamilyModelEntity_;
import com.galleza.lovemoons.repository.entity.FamilyRelationEntity_;
import com.galleza.lovemoons.repository.entity.UserAuthEntity_;
import com.galleza.lovemoons.repository.entity.UserCardEntity_;
import com.galleza.lovemoons.repository.entity.UserCavalierEntity_;
import com.galleza.lovemoons.repository.entity.UserFriendEntity_;
import com.galleza.lovemoons.repository.entity.UserImageCacheEntity_;
import com.galleza.lovemoons.repository.entity.UserIntimacyEntity_;
import com.galleza.lovemoons.repository.entity.UserLevelEntity_;
import com.galleza.lovemoons.repository.entity.UserModelEntity_;
import com.galleza.lovemoons.repository.entity.UserOnlineEntity_;
import com.galleza.lovemoons.repository.entity.UserPhotoEntity_;
import com.galleza.lovemoons.repository.entity.UserRelationEntity_;
import com.galleza.lovemoons.repository.entity.UserRemarksEntity_;
import com.galleza.lovemoons.repository.entity.UserSocialEntity_;
import com.galleza.lovemoons.repository.entity.UserTimelineEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.nio.ByteBuffer;

/**
 * Builds the ObjectBox model and store builder; entity and property names are decoded at runtime.
 */
public class BoxStoreFactory {
    // Opaque counters that are updated throughout but never affect the results.
    private static int opaqueCounter;
    /**
     * Starts at 1. Each method computes one counter from the other plus its own constant, modulo
     * 128, so both stay within 0 to 127 once they have been written.
     */
    private static int opaqueSeed = 1;
    /**
     * Table of 1210 encoded chars, filled once by the static initializer. decode reads slices of
     * it, so every start plus count used below must stay within 1210, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    /**
     * Long key that decode mixes into each char as index times key. Only the low 16 bits of each
     * product survive the char cast in decode.
     */
    private static long decodeKey;

    static {
        // Runs once when the class initializes, so the table and key are in place before any
        // static method here can reach decode.
        try {
            // Sized to the 1210 chars that decode may address.
            char[] chars = new char[1210];
            // The literal's ISO-8859-1 bytes are viewed as a CharBuffer, which pairs the bytes
            // into chars in ByteBuffer's default big-endian order. get copies exactly 1210 chars
            // or throws BufferUnderflowException.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1210);
            // Assigned only after the copy succeeds, so a failed read never publishes a partly
            // filled table.
            encodedChars = chars;
            // Set in the same block as the table because decode needs both together.
            decodeKey = 5292298282682059414L;
        } catch (Throwable thrown) {
            // Any failure, including a checked one, leaves through rethrow without wrapping. A
            // throwable that is not an Error and escapes a static initializer reaches the JVM,
            // which reports it as ExceptionInInitializerError and marks the class unusable for
            // later calls.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the builder unbuilt, so the caller still has to apply any options and call build on
     * it to open the store.
     */
    public static BoxStoreBuilder createBoxStore() {
        BoxStoreBuilder builder;
        try {
            // buildModel runs first and its serialized bytes become this builder's model. Any
            // exception from it propagates before a builder exists.
            builder = new BoxStoreBuilder(buildModel());
            // Eighteen EntityInfo registrations follow, one for each of the eighteen entities
            // buildModel declares. Adding or dropping an entity means changing both this list and
            // buildModel so the two stay in step.
            builder.entity(UserModelEntity_.__INSTANCE);
            builder.entity(UserPhotoEntity_.__INSTANCE);
            builder.entity(UserCavalierEntity_.__INSTANCE);
            builder.entity(UserImageCacheEntity_.__INSTANCE);
            builder.entity(UserLevelEntity_.__INSTANCE);
            builder.entity(FamilyRelationEntity_.__INSTANCE);
            builder.entity(UserRemarksEntity_.__INSTANCE);
            builder.entity(FamilyModelEntity_.__INSTANCE);
            builder.entity(UserIntimacyEntity_.__INSTANCE);
            builder.entity(AppConfigEntity_.__INSTANCE);
            builder.entity(UserOnlineEntity_.__INSTANCE);
            builder.entity(UserSocialEntity_.__INSTANCE);
            builder.entity(FamilyMemberEntity_.__INSTANCE);
            builder.entity(UserFriendEntity_.__INSTANCE);
            builder.entity(UserAuthEntity_.__INSTANCE);
            builder.entity(UserRelationEntity_.__INSTANCE);
            builder.entity(UserTimelineEntity_.__INSTANCE);
            builder.entity(UserCardEntity_.__INSTANCE);
        } catch (Exception e) {
            // Rethrows the same exception unchanged. The try body throws no checked exception, so
            // Java's precise rethrow lets this compile without a throws clause.
            throw e;
        }
        int step = opaqueSeed + 89;
        opaqueCounter = step % 128;
        int parity = step % 2;
        return builder;
    }

    /**
     * Assembles the whole model on one ModelBuilder and returns its serialized bytes. It must
     * finish every entity before build is called.
     */
    private static byte[] buildModel() {
        // A fresh ModelBuilder on each call, so repeated calls produce independent model bytes.
        ModelBuilder modelBuilder = new ModelBuilder();
        byte[] build;
        try {
            // Each last-id pair must equal the highest id, and its uid, among the items of that
            // kind. Entity 19, with this exact uid, is the one addLotteryEntity declares, and no
            // other entity here has a higher id.
            modelBuilder.lastEntityId(19, 6586870292373873694L);
            // Index 19 with this uid is the index addLotteryEntity puts on its property 2. The
            // other entities use index ids 1 to 18. addQualificationsEntity takes 14 for entity
            // 13, so no entity here uses index id 13.
            modelBuilder.lastIndexId(19, 4689310311616024987L);
            // Relation 3, with this uid, is the relation addQualificationsEntity declares.
            // addEndTimeEntity declares relation 1, and no relation 2 appears, so a new relation
            // would take id 4 and this pair would have to follow it.
            modelBuilder.lastRelationId(3, 1639181520088569783L);
            // One call per entity, eighteen in all. As the arithmetic in their arguments works
            // out, each entity's property 1 decodes from start 15, length 2, key 63137, and
            // property 2 from start 17, length 6, key 38332. This holds while the shifted platform
            // values stay below their shift thresholds, so the entities share those two property
            // names.
            addFreeAudioCountEntity(modelBuilder);
            addFreeVideoCountEntity(modelBuilder);
            addSetQualificationsEntity(modelBuilder);
            addPackageBeanEntity(modelBuilder);
            addNewUserPackageBeanEntity(modelBuilder);
            addFirstEntity(modelBuilder);
            addLotteryEntity(modelBuilder);
            addQualificationsEntity(modelBuilder);
            addSetUrlEntity(modelBuilder);
            addGetUrlEntity(modelBuilder);
            addFreeMsgCountEntity(modelBuilder);
            addEndTimeEntity(modelBuilder);
            addLotteryBeanEntity(modelBuilder);
            addNewUserPackageEntity(modelBuilder);
            addNumEntity(modelBuilder);
            addRedEnvelopeEntity(modelBuilder);
            addStartTimeEntity(modelBuilder);
            addObtainedEntity(modelBuilder);
            // Serializes everything declared so far into the byte array that createBoxStore hands
            // to BoxStoreBuilder.
            build = modelBuilder.build();
        } catch (Exception e) {
            throw e;
        }
        int step = opaqueCounter + 101;
        opaqueSeed = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            try {
                int unused = 99 / 0;
                return build;
            } catch (Throwable e) {
                throw e;
            }
        }
        return build;
    }

    /**
     * Declares entity 9 with 23 properties. Its lastPropertyId names property 23, which is
     * declared between 13 and 14, so the list's order does not follow the ids.
     */
    private static void addFreeAudioCountEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 93;
        opaqueSeed = step % 128;
        int parity = step % 2;
        // TextUtils.indexOf finds nothing in an empty string and returns -1, so the entity name
        // slice starts at 868.
        int start = TextUtils.indexOf("", '0', 0) + 869;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The length is 16 minus the sign of the scroll friction, which is 15 while the friction
        // is positive. Shifting the scroll bar size right by 8 gives 0 for any size under 256, so
        // the key stays 22129.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start,
                16 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (char) (22129 - (ViewConfiguration.getScrollBarSize() >> 8))).intern());
        // Sets the entity's id and uid, then the last-property pair. That pair must repeat the id
        // and uid of property 23, declared further down.
        entity.id(9, 713755923724512132L).lastPropertyId(23, 8084470981251162929L);
        // Entity flag 1, which is USE_NO_ARG_CONSTRUCTOR in ObjectBox's EntityFlags. Every entity
        // declared here sets it.
        entity.flags(1);
        // getMirror leaves '0' as it is, 48, so start1 is 15. lastIndexOf on an empty string is
        // -1, so count1 is 2.
        int start1 = AndroidCharacter.getMirror('0') - 33;
        int count1 = TextUtils.lastIndexOf("", '0') + 3;
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0.0, so the key is 63137. Type 6 is Long in ObjectBox's
        // PropertyType, and flags 129 join ID (1) with ID_SELF_ASSIGNABLE (128), which makes this
        // the entity's id property.
        entity.property(decode(start1, count1, (char) (63137 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1))).intern(), 6)
                .id(1, 8756223627353942811L).flags(129);
        // Property 2 is a String, type 9. Flags 2080 are UNIQUE (32) plus INDEX_HASH (2048), and
        // the property carries index 9, equal to the entity id. Shifting the drawing cache size
        // right by 24 and the max key code right by 16 gives 0 for values below those powers of
        // two, so the slice is 17, length 6.
        entity.property(decode((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 17,
                6 - (KeyEvent.getMaxKeyCode() >> 16), (char) (38332 - TextUtils.indexOf("", "", 0, 0))).intern(), 9)
                .id(2, 254673477807768047L).flags(2080).indexId(9, 2936765887709948721L);
        // Type 5 is Int and flag 4 is NOT_NULL. combineMeasuredStates(0, 0) ORs two zeros, so the
        // start is 23. getMirror('0') is 48, so the length is 3.
        entity.property(decode(23 - View.combineMeasuredStates(0, 0), 51 - AndroidCharacter.getMirror('0'),
                (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), 5).id(3, 4276413380011600255L)
                .flags(4);
        // A non-null Long, type 6 with flag 4. It differs from property 1 by lacking the ID flag.
        // getDeadChar(0, 0) and MeasureSpec.getSize(0) are both 0, giving start 26, length 9.
        entity.property(decode(KeyEvent.getDeadChar(0, 0) + 26, View.MeasureSpec.getSize(0) + 9,
                (char) (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), 6).id(4, 7806999447262453428L).flags(4);
        // Color.alpha(0) is 0, so the start is 66. Properties 5 and 6 are Strings declared without
        // flags, so neither is marked NOT_NULL.
        entity.property(decode(66 - Color.alpha(0), 3 - MotionEvent.axisFromString(""),
                (char) (TextUtils.indexOf("", "", 0, 0) + 13042)).intern(), 9).id(5, 6864103114257090768L);
        entity.property(decode((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 76,
                View.getDefaultSize(0, 0) + 8, (char) (AndroidCharacter.getEastAsianWidth('0') - 4)).intern(), 9)
                .id(6, 2385648318861306184L);
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        // The scroll friction sign is 1 while positive, giving start 70. Shifting the fading edge
        // length right by 16 is 0 for lengths below 65536, so the length is 6.
        entity.property(decode((scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 69,
                6 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (ViewConfiguration.getTouchSlop() >> 8))
                .intern(), 5).id(7, 31194743697539820L).flags(4);
        // Shifting the fade duration right by 16 is 0 for durations under 65536 ms, giving start
        // 883. myTid() >> 22 is 0 for any thread id below 4194304, so the key is 19059.
        entity.property(decode(883 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                8 - (ViewConfiguration.getTouchSlop() >> 8), (char) ((android.os.Process.myTid() >> 22) + 19059))
                .intern(), 9).id(8, 630124483248819635L);
        // getCapsMode with no requested modes returns 0, so start2 is 84. combineMeasuredStates(0,
        // 0) is 0, so count2 is 5.
        int start2 = 84 - TextUtils.getCapsMode("", 0, 0);
        int count2 = 5 - View.combineMeasuredStates(0, 0);
        // getPackedPositionForGroup(0) leaves every bit clear for group 0, so it is 0 and its sign
        // term here is 0.
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start2, count2,
                (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(), 9)
                .id(9, 6687601298616810362L);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        float scrollFriction2 = ViewConfiguration.getScrollFriction();
        // A thread's CPU time is never below 0, so comparing it with -1 yields 1 and the start is
        // 154. A positive elapsedRealtime makes the length 11.
        entity.property(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 153,
                12 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (char) (58907 - (scrollFriction2 > 0.0F ? 1 : scrollFriction2 == 0.0F ? 0 : -1))).intern(), 9)
                .id(10, 5762402703254731070L);
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The packed group value is 0, so the start stays 891. A positive zoom controls timeout
        // adds 1 to the length, giving 6.
        entity.property(decode(891 - (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1),
                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5,
                (char) (6937 - TextUtils.indexOf("", "", 0, 0))).intern(), 5).id(11, 7543263468330381867L).flags(4);
        // getOffsetBefore("", 0) is 0, so the start is 897. Opaque black from Color.rgb(0, 0, 0)
        // is -16777216 as an int, which cancels the constant and leaves the key 0 plus nothing
        // else.
        entity.property(decode(TextUtils.getOffsetBefore("", 0) + 897,
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8, (char) (-16777216 - Color.rgb(0, 0, 0)))
                .intern(), 9).id(12, 3869899193707989670L);
        // Both empty-string searches return -1, so the start is 905 and the length 8.
        entity.property(decode(TextUtils.lastIndexOf("", '0', 0) + 906, 7 - TextUtils.indexOf("", '0', 0, 0),
                (char) TextUtils.indexOf("", "", 0, 0)).intern(), 5).id(13, 1720172761635292650L).flags(4);
        // Property 23, a non-null Bool of type 1, sits between 13 and 14. Its id and uid repeat
        // the lastPropertyId pair, which must name the highest property id. getBitsPerPixel(0)
        // returns -1 for the unknown format, giving start 128.
        entity.property(decode(127 - ImageFormat.getBitsPerPixel(0), 5 - Color.argb(0, 0, 0, 0),
                (char) (View.MeasureSpec.getMode(0) + 17998)).intern(), 1).id(23, 8084470981251162929L).flags(4);
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        // elapsedRealtime is positive once the device has booted, so the start is 89. Property 14
        // is also a non-null Bool.
        entity.property(decode((elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 88,
                14 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) Color.argb(0, 0, 0, 0)).intern(), 1)
                .id(14, 6846744147575753666L).flags(4);
        entity.property(decode(913 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                View.combineMeasuredStates(0, 0) + 19, (char) (TextUtils.indexOf("", '0', 0, 0) + 14860)).intern(), 9)
                .id(15, 3874496568961045157L);
        // indexOf of an empty needle returns its start position, 0, so start3 is 932.
        // getOffsetAfter("", 0) is 0, so count3 is 9.
        int start3 = TextUtils.indexOf("", "", 0) + 932;
        int count3 = 9 - TextUtils.getOffsetAfter("", 0);
        long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start3, count3,
                (char) (packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1)).intern(), 9)
                .id(16, 584088132586408167L);
        // combineMeasuredStates(0, 0) is 0, so this slice starts at 941 and holds 3 chars. The
        // property is a non-null Int.
        entity.property(decode(941 - View.combineMeasuredStates(0, 0), View.combineMeasuredStates(0, 0) + 3,
                (char) (TextUtils.lastIndexOf("", '0', 0) + 1)).intern(), 5).id(17, 2322142010442547335L).flags(4);
        // axisFromString("") returns -1 for the unknown name, so start4 is 944. A positive global
        // action key timeout makes the length 13.
        int start4 = 943 - MotionEvent.axisFromString("");
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        entity.property(decode(start4, (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 12,
                (char) (-16747599 - Color.rgb(0, 0, 0))).intern(), 9).id(18, 977325239081709321L);
        long packedPositionForGroup3 = ExpandableListView.getPackedPositionForGroup(0);
        // The packed group value for group 0 is 0, so start5 is 957. getEastAsianWidth('0') is
        // EAST_ASIAN_WIDTH_NARROW, 4, so count5 is 3.
        int start5 = 957 - (packedPositionForGroup3 < 0L ? -1 : packedPositionForGroup3 == 0L ? 0 : 1);
        int count5 = 7 - AndroidCharacter.getEastAsianWidth('0');
        long packedPositionForGroup4 = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start5, count5,
                (char) (packedPositionForGroup4 < 0L ? -1 : packedPositionForGroup4 == 0L ? 0 : 1)).intern(), 9)
                .id(19, 2439658048774685001L);
        int start6 = KeyEvent.getDeadChar(0, 0) + 960;
        float minVolume = AudioTrack.getMinVolume();
        // AudioTrack.getMinVolume is 0.0, so the sign term is 0 and the length stays 8.
        entity.property(decode(start6, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8,
                (char) (36315 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(), 9)
                .id(20, 4666241434056115800L);
        // resolveSizeAndState(0, 0, 0) is 0 for an unspecified spec of size 0, so the start is
        // 609. keyCodeFromString("") is 0, so the length is 6.
        entity.property(decode(609 - View.resolveSizeAndState(0, 0, 0), KeyEvent.keyCodeFromString("") + 6,
                (char) (TextUtils.lastIndexOf("", '0', 0) + 62063)).intern(), 9).id(21, 7019817996634358082L);
        int start7 = TextUtils.indexOf("", "", 0, 0) + 968;
        int count7 = 10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // convertQuartSecToDecDegrees(0) is 0.0, so the key is exactly 24054. Property 22, the
        // last one declared, is a non-null Int.
        entity.property(decode(start7, count7,
                (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 24054))
                .intern(), 5).id(22, 2608356161478700293L).flags(4);
        // Ends entity 9. The next add...Entity call then opens a new entity on the same
        // ModelBuilder.
        entity.entityDone();
        int endStep = opaqueSeed + 47;
        opaqueCounter = endStep % 128;
        if ((endStep % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int nullLength = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Declares entity 4 with eight properties whose ids run 1 to 8 in declaration order, so
     * property 8 is both the last declared and the lastPropertyId.
     */
    private static void addFreeVideoCountEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 1;
        opaqueSeed = step % 128;
        int parity = step % 2;
        // getTrimmedLength("") is 0 and resolveSizeAndState(0, 0, 0) is 0, so the entity name
        // slice starts at 1007 and holds 15 chars.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(TextUtils.getTrimmedLength("") + 1007,
                View.resolveSizeAndState(0, 0, 0) + 15, (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()))
                .intern());
        entity.id(4, 692847528843308981L).lastPropertyId(8, 363798044183572123L);
        entity.flags(1);
        float complexToFloat = TypedValue.complexToFloat(0);
        // toaFromString returns 129 (TOA_Unknown) for text that does not start with '+', so the
        // length is 2. complexToFloat(0) is 0.0, so the start stays 15.
        entity.property(decode(15 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                131 - PhoneNumberUtils.toaFromString(""),
                (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 63137)).intern(), 6)
                .id(1, 966011526699581211L).flags(129);
        // Shifting the window touch slop right by 8 is 0 for slops under 256, so the start is 17.
        // Property 2 is again the unique hashed String, with index 4 matching the entity id.
        entity.property(decode((ViewConfiguration.getWindowTouchSlop() >> 8) + 17,
                (ViewConfiguration.getEdgeSlop() >> 16) + 6,
                (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 38332)).intern(), 9)
                .id(2, 5950681815045696604L).flags(2080).indexId(4, 710621075296103564L);
        // lastIndexOf on an empty string is -1, so the length is 3.
        entity.property(decode(23 - (ViewConfiguration.getLongPressTimeout() >> 16),
                2 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(),
                5).id(3, 5922231192454679561L).flags(4);
        float complexToFloat1 = TypedValue.complexToFloat(0);
        entity.property(decode((complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 26,
                TextUtils.indexOf("", '0') + 10, (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), 6)
                .id(4, 8057675117679983425L).flags(4);
        // resolveOpacity of two equal opacities returns that value, 0, so the length is 3. indexOf
        // gives -1, so the start is 615.
        entity.property(decode(TextUtils.indexOf("", '0', 0) + 616, Drawable.resolveOpacity(0, 0) + 3,
                (char) (65042 - ExpandableListView.getPackedPositionGroup(0L))).intern(), 9).id(5, 5038795003677433675L);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Positive scroll friction adds 1, giving start 280. Gravity.getAbsoluteGravity(0, 0)
        // keeps a gravity of 0 as 0.
        entity.property(decode((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 279,
                TextUtils.indexOf("", '0', 0, 0) + 7, (char) Gravity.getAbsoluteGravity(0, 0)).intern(), 5)
                .id(6, 8475163494367324861L).flags(4);
        // myPid() >> 22 is 0 for any process id below 4194304, so start1 is 1022.
        int start1 = 1022 - (android.os.Process.myPid() >> 22);
        int count1 = View.combineMeasuredStates(0, 0) + 3;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        entity.property(decode(start1, count1,
                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1)).intern(), 5)
                .id(7, 8623755410144045572L).flags(4);
        // getBitsPerPixel(0) is -1, so start2 is 1025. count2 stays 3 for process ids below
        // 4194304.
        int start2 = 1024 - ImageFormat.getBitsPerPixel(0);
        int count2 = 3 - (android.os.Process.myPid() >> 22);
        float length = PointF.length(0.0F, 0.0F);
        entity.property(decode(start2, count2, (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), 9)
                .id(8, 363798044183572123L);
        // Ends entity 4 after its eighth property.
        entity.entityDone();
        int endStep = opaqueCounter + 49;
        opaqueSeed = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Declares entity 5 with thirteen properties, ids 1 to 13 in declaration order, and index 5 on
     * property 2.
     */
    private static void addSetQualificationsEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 117;
        opaqueSeed = step % 128;
        int parity = step % 2;
        float length = PointF.length(0.0F, 0.0F);
        // Color.rgb(0, 0, 0) is -16777216 as an int, so adding 16777234 gives a name length of 18.
        // The zero length from PointF.length(0, 0) leaves the start at 506.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(506
                - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), Color.rgb(0, 0, 0) + 16777234,
                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
        entity.id(5, 7035929169244278144L).lastPropertyId(13, 8567333796828289871L);
        entity.flags(1);
        int start1 = TextUtils.indexOf("", "") + 15;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        float length1 = PointF.length(0.0F, 0.0F);
        // indexOf of an empty string within an empty string is 0, so start1 is 15. The coordinate
        // conversion of 0 is 0.0, so the length is 2.
        entity.property(decode(start1,
                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 2,
                (char) (63137 - (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1))).intern(), 6)
                .id(1, 3240416620581451100L).flags(129);
        // MeasureSpec.getMode(0) is 0, giving start 17, and getOffsetAfter("", 0) is 0, giving
        // length 6. Color.alpha(0) is 0, so the key is 38332, matching property 2 of the other
        // entities.
        entity.property(decode(17 - View.MeasureSpec.getMode(0), TextUtils.getOffsetAfter("", 0) + 6,
                (char) (Color.alpha(0) + 38332)).intern(), 9).id(2, 4239384527708272793L).flags(2080)
                .indexId(5, 2845123273206125387L);
        // lastIndexOf on an empty string is -1, so the start is 23. Color.green(0) is 0, so the
        // length is 3.
        entity.property(decode(22 - TextUtils.lastIndexOf("", '0'), 3 - Color.green(0),
                (char) (android.os.Process.myTid() >> 22)).intern(), 5).id(3, 5688208587270335508L).flags(4);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // A thread's CPU time is not negative, so the comparison with -1 yields 1 and the start is
        // 26.
        entity.property(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 25,
                (android.os.Process.myPid() >> 22) + 9, (char) (KeyEvent.getMaxKeyCode() >> 16)).intern(), 6)
                .id(4, 147206620991206675L).flags(4);
        // getBitsPerPixel(0) is -1, so this slice is start 524, length 8, key 41407.
        // addSetUrlEntity, addNewUserPackageEntity and addRedEnvelopeEntity reach the same three
        // values, so decode yields the same name there.
        entity.property(decode(523 - ImageFormat.getBitsPerPixel(0), 8 - TextUtils.getTrimmedLength(""),
                (char) (TextUtils.getOffsetBefore("", 0) + 41407)).intern(), 5).id(5, 5742686886084771055L).flags(4);
        // Shifting the tap timeout right by 16 is 0 for timeouts under 65536 ms, so the start is
        // 66. lastIndexOf gives -1, so the length is 4.
        entity.property(decode((ViewConfiguration.getTapTimeout() >> 16) + 66,
                3 - TextUtils.lastIndexOf("", '0', 0), (char) (Color.red(0) + 13042)).intern(), 9)
                .id(6, 2109870736233937988L);
        // axisFromString("") is -1, giving start 76. Opaque black plus 16777224 gives length 8.
        entity.property(decode(75 - MotionEvent.axisFromString(""), Color.rgb(0, 0, 0) + 16777224,
                (char) TextUtils.indexOf("", "", 0, 0)).intern(), 9).id(7, 986239145579758383L);
        entity.property(decode(70 - View.MeasureSpec.getSize(0),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6,
                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), 5).id(8, 3871518111657246020L).flags(4);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Elapsed CPU time is positive while the process runs, so the start is 84.
        entity.property(decode(85 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                5 - (ViewConfiguration.getLongPressTimeout() >> 16), (char) TextUtils.indexOf("", "", 0)).intern(), 9)
                .id(9, 1233704845655243492L);
        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The conversion of 0 is 0.0, leaving start 154. The empty-needle search returns 0, giving
        // length 11.
        entity.property(decode(154
                - (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1),
                11 - TextUtils.indexOf("", "", 0, 0), (char) (58906 - View.resolveSizeAndState(0, 0, 0))).intern(), 9)
                .id(10, 2766984372193960318L);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // elapsedRealtimeNanos is positive after boot, so start2 is 532. Shifting the double tap
        // timeout right by 16 leaves count2 at 5 for timeouts under 65536 ms.
        int start2 = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 531;
        int count2 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 5;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entity.property(decode(start2, count2,
                (char) (5451 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))).intern(), 9)
                .id(11, 1194021948825969486L);
        // getThreadPriority returns a nice value from -20 to 19. Adding 20 and shifting right by 6
        // therefore gives 0 for every valid priority, because + binds tighter than >> and 39 is
        // below 64.
        entity.property(decode(537 - Color.green(0), View.getDefaultSize(0, 0) + 5,
                (char) (35443 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern(), 5)
                .id(12, 7006826143965469370L).flags(4);
        // Property 13, the lastPropertyId, is a non-null Int. getOffsetBefore and
        // MeasureSpec.getMode both give 0, so the slice is 542, length 5.
        entity.property(decode(542 - TextUtils.getOffsetBefore("", 0), View.MeasureSpec.getMode(0) + 5,
                (char) (Color.alpha(0) + 57584)).intern(), 5).id(13, 8567333796828289871L).flags(4);
        // Ends entity 5 after its thirteenth property.
        entity.entityDone();
        int endStep = opaqueCounter + 95;
        opaqueSeed = endStep % 128;
        if ((endStep % 2 == 0 ? 71 : 49) != 49) {
            try {
                ((BoxStoreFactory) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 17 with properties 1 to 8 in declaration order. It has the same first four
     * properties as the others and index 17 on property 2.
     */
    private static void addPackageBeanEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 97;
        opaqueCounter = step % 128;
        int parity = step % 2;
        // getPackedPositionType(0L) is the group type, 0, so the start is 580. indexOf gives -1,
        // so the name is 20 chars.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(ExpandableListView.getPackedPositionType(0L) + 580,
                TextUtils.indexOf("", '0', 0) + 21,
                (char) (37609 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern());
        entity.id(17, 8428186488839519627L).lastPropertyId(8, 6291020976651413234L);
        entity.flags(1);
        float maxVolume = AudioTrack.getMaxVolume();
        // AudioTrack.getMaxVolume is 1.0, so the sign term is 1 and the start is 15.
        // keyCodeFromString("") is 0, giving length 2, and 129 from toaFromString makes the key
        // 63137.
        entity.property(decode(16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                KeyEvent.keyCodeFromString("") + 2, (char) (PhoneNumberUtils.toaFromString("") + 63008)).intern(), 6)
                .id(1, 8775336227395578517L).flags(129);
        // The thread id shift and the priority shift are both 0 here, so the slice is 17, length
        // 6.
        entity.property(decode((android.os.Process.myTid() >> 22) + 17,
                6 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (char) (38332 - (ViewConfiguration.getJumpTapTimeout() >> 16))).intern(), 9).id(2, 4086312061899201378L)
                .flags(2080).indexId(17, 727669869901022130L);
        // getPackedPositionChild(0L) returns -1 because the value is not a child position, so the
        // start is 23. getEastAsianWidth('0') is 4.
        entity.property(decode(22 - ExpandableListView.getPackedPositionChild(0L),
                TextUtils.getTrimmedLength("") + 3, (char) (AndroidCharacter.getEastAsianWidth('0') - 4)).intern(), 5)
                .id(3, 4709517103830213448L).flags(4);
        entity.property(decode(26 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                9 - (ViewConfiguration.getTouchSlop() >> 8), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16))
                .intern(), 6).id(4, 445214192387277824L).flags(4);
        // axisFromString("") is -1, so the length is 4. normalizeMetaState(0) stays 0.
        entity.property(decode((ViewConfiguration.getWindowTouchSlop() >> 8) + 600,
                3 - MotionEvent.axisFromString(""), (char) KeyEvent.normalizeMetaState(0)).intern(), 9)
                .id(5, 7715942795071606581L);
        entity.property(decode(604 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                KeyEvent.normalizeMetaState(0) + 5,
                (char) (55268 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))).intern(), 5)
                .id(6, 4199044535267544165L).flags(4);
        int start1 = View.MeasureSpec.makeMeasureSpec(0, 0) + 609;
        long uptimeMillis = SystemClock.uptimeMillis();
        // makeMeasureSpec(0, 0) is 0, giving start 609. A positive uptime makes the length 6.
        entity.property(decode(start1, 7 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (char) ((KeyEvent.getMaxKeyCode() >> 16) + 62062)).intern(), 5).id(7, 1127353221771833933L).flags(4);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The CPU time comparison yields 1, so the start is 615. resolveSize(0, 0) is 0, keeping
        // the key 65042.
        entity.property(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 614,
                3 - (ViewConfiguration.getLongPressTimeout() >> 16), (char) (65042 - View.resolveSize(0, 0))).intern(),
                9).id(8, 6291020976651413234L);
        // Ends entity 17 after its eighth property.
        entity.entityDone();
        int endStep = opaqueSeed + 63;
        opaqueCounter = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Declares entity 11 with 20 properties. Ids 17 and 18 appear among the lower ids, and the two
     * Bools 19 and 20 close the list, with 20 as the lastPropertyId.
     */
    private static void addNewUserPackageBeanEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 111;
        opaqueCounter = step % 128;
        int parity = step % 2;
        // myTid() >> 22 is 0 for thread ids below 4194304, so the name starts at 644.
        int start = 644 - (android.os.Process.myTid() >> 22);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The quarter-second conversion of 0 is 0.0, so the entity name is 15 chars.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start,
                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 15,
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        entity.id(11, 2747232377039488185L).lastPropertyId(20, 626277350510016223L);
        entity.flags(1);
        int start1 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 15;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // getPackedPositionForChild sets the top bit that marks a child position, so the packed
        // value is negative. Its sign of -1 makes the length 2, and getPackedPositionGroup(0L) is
        // 0, keeping the key 63137.
        entity.property(decode(start1, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 3,
                (char) (63137 - ExpandableListView.getPackedPositionGroup(0L))).intern(), 6).id(1, 5940878719020943846L)
                .flags(129);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The scroll friction sign is 1, giving start 17. The packed group value is 0, leaving the
        // length at 6.
        entity.property(decode((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 16,
                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6,
                (char) (38332 - TextUtils.getCapsMode("", 0, 0))).intern(), 9).id(2, 8876177558114646920L).flags(2080)
                .indexId(11, 4060320619018611188L);
        entity.property(decode(KeyEvent.getDeadChar(0, 0) + 23,
                3 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (android.os.Process.myTid() >> 22))
                .intern(), 5).id(3, 620871187084954813L).flags(4);
        // getMirror('0') is 48, so start2 is 26. lastIndexOf gives -1, so count2 is 9.
        int start2 = AndroidCharacter.getMirror('0') - 22;
        int count2 = TextUtils.lastIndexOf("", '0', 0) + 10;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        entity.property(decode(start2, count2,
                (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))).intern(), 6)
                .id(4, 4309282920735358498L).flags(4);
        // MeasureSpec.getMode(0) is 0, giving start 659. keyCodeFromString("") is 0, giving length
        // 16.
        entity.property(decode(View.MeasureSpec.getMode(0) + 659, KeyEvent.keyCodeFromString("") + 16,
                (char) Color.argb(0, 0, 0, 0)).intern(), 5).id(5, 701786755062319690L).flags(4);
        int start3 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 675;
        float maxVolume = AudioTrack.getMaxVolume();
        entity.property(decode(start3, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 8,
                (char) (40882 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern(), 5)
                .id(6, 4846254684437964961L).flags(4);
        entity.property(decode(684 - TextUtils.getCapsMode("", 0, 0),
                ExpandableListView.getPackedPositionChild(0L) + 13, (char) TextUtils.getOffsetAfter("", 0)).intern(), 5)
                .id(7, 3522805951907754658L).flags(4);
        // Property 17 is declared here among the ids 7 and 8. Gravity.getAbsoluteGravity(0, 0) is
        // 0, so the start is 696.
        entity.property(decode(Gravity.getAbsoluteGravity(0, 0) + 696,
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 19,
                (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), 5).id(17, 6809636929977458349L)
                .flags(4);
        entity.property(decode(715 - TextUtils.getCapsMode("", 0, 0),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9,
                (char) (49207 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern(), 5)
                .id(8, 8595904062847824901L).flags(4);
        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        // The conversion gives 0.0 and the packed group value is 0, so the slice is start 724,
        // length 14.
        entity.property(decode((convertQuartSecToDecDegrees1 > 0.0 ? 1
                : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1) + 724,
                14 - (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1),
                (char) (View.MeasureSpec.getMode(0) + 25598)).intern(), 9).id(9, 340399296787306337L);
        // resolveOpacity(0, 0) is 0, so the start is 738. The low byte of the modifier meta-state
        // mask is all ones, so the byte cast is -1 and the length is 9.
        entity.property(decode(Drawable.resolveOpacity(0, 0) + 738, (byte) KeyEvent.getModifierMetaStateMask() + 10,
                (char) Color.green(0)).intern(), 9).id(10, 8785041084932630652L);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Positive nanosecond uptime and a positive action key timeout give start 747 and length
        // 17.
        entity.property(decode(748 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                18 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1)).intern(), 5)
                .id(11, 2830928800918370859L).flags(4);
        entity.property(decode(764 - (ViewConfiguration.getTapTimeout() >> 16),
                TextUtils.getOffsetAfter("", 0) + 10, (char) (49512 - View.getDefaultSize(0, 0))).intern(), 5)
                .id(12, 9185709420456633984L).flags(4);
        int start4 = 774 - Color.green(0);
        int count4 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 13;
        long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start4, count4,
                (char) (31664 - (packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1))).intern(),
                5).id(13, 4117921640811882619L).flags(4);
        // indexOf gives -1, so the length is 20, and MeasureSpec.getMode(0) keeps the start at
        // 787. Property 18 is declared here between 13 and 14.
        entity.property(decode(787 - View.MeasureSpec.getMode(0), 19 - TextUtils.indexOf("", '0', 0),
                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 18851)).intern(), 5)
                .id(18, 6247041296646004249L).flags(4);
        int start5 = TextUtils.indexOf("", "", 0) + 807;
        long uptimeMillis = SystemClock.uptimeMillis();
        entity.property(decode(start5, 11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (char) (ExpandableListView.getPackedPositionChild(0L) + 37754)).intern(), 5)
                .id(14, 2870908955898263821L).flags(4);
        entity.property(decode((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 817,
                14 - TextUtils.indexOf("", '0', 0, 0), (char) KeyEvent.getDeadChar(0, 0)).intern(), 9)
                .id(15, 4737903043905937051L);
        entity.property(decode(TextUtils.lastIndexOf("", '0', 0, 0) + 833, 10 - Color.blue(0),
                (char) (TextUtils.indexOf("", '0', 0) + 1)).intern(), 9).id(16, 1928504844296259972L);
        // Property 19 is a non-null Bool. getPackedPositionChild(0L) is -1, making the key 29842.
        entity.property(decode(842 - (ViewConfiguration.getPressedStateDuration() >> 16),
                14 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                (char) (29841 - ExpandableListView.getPackedPositionChild(0L))).intern(), 1)
                .id(19, 7665253482912848649L).flags(4);
        // Property 20, the lastPropertyId, is also a non-null Bool. getPackedPositionChild(0L) is
        // -1, so the start is 856 and the length 12.
        entity.property(decode(ExpandableListView.getPackedPositionChild(0L) + 857,
                11 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16))
                .intern(), 1).id(20, 626277350510016223L).flags(4);
        // Ends entity 11 after its twentieth property.
        entity.entityDone();
        int endStep = opaqueSeed + 15;
        opaqueCounter = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Declares entity 15 with seven properties in id order. After the id and the unique String,
     * every property is a non-null Int or Long.
     */
    private static void addFirstEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 101;
        opaqueCounter = step % 128;
        int parity = step % 2;
        int start = 293 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        // Color.green(0) is 0, so the entity name is 20 chars. The fade duration shifted right by
        // 16 is 0 for durations under 65536 ms, so the start is 293.
        int count = Color.green(0) + 20;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start, count,
                (char) (17862 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).intern());
        entity.id(15, 7782411484197505183L).lastPropertyId(7, 2129764898997348932L);
        entity.flags(1);
        int start1 = 15 - View.MeasureSpec.getSize(0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // MeasureSpec.getSize(0) is 0, so start1 is 15. A positive global action key timeout makes
        // the length 3 - 1 = 2.
        entity.property(decode(start1, 3 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) (63137 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern(), 6)
                .id(1, 6777625491670571555L).flags(129);
        // The byte cast of the modifier meta-state mask is -1, so start2 is 17. Color.red(0) keeps
        // count2 at 6.
        int start2 = 16 - (byte) KeyEvent.getModifierMetaStateMask();
        int count2 = Color.red(0) + 6;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start2, count2,
                (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 38332)).intern(), 9)
                .id(2, 7617000434901225603L).flags(2080).indexId(15, 9146230903863533755L);
        entity.property(decode(63 - (android.os.Process.myPid() >> 22), View.MeasureSpec.makeMeasureSpec(0, 0) + 3,
                (char) ExpandableListView.getPackedPositionGroup(0L)).intern(), 5).id(3, 5873682345531614196L).flags(4);
        int start3 = 26 - ExpandableListView.getPackedPositionGroup(0L);
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        entity.property(decode(start3, 10 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1),
                (char) TextUtils.getTrimmedLength("")).intern(), 6).id(4, 4929412219827670015L).flags(4);
        // getGidForName finds no group for an empty name and returns -1, so the start is 23.
        entity.property(decode(22 - android.os.Process.getGidForName(""), Color.blue(0) + 3,
                (char) TextUtils.getOffsetBefore("", 0)).intern(), 5).id(5, 6696341928813946379L).flags(4);
        // getEastAsianWidth('0') is 4, so start4 is 280 and count4 is 6. addQualificationsEntity
        // and addObtainedEntity reach the same start, length and key, so decode yields this same
        // name there.
        int start4 = 284 - AndroidCharacter.getEastAsianWidth('0');
        int count4 = 6 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        entity.property(decode(start4, count4,
                (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1)).intern(), 5)
                .id(6, 8723133940832800070L).flags(4);
        // View.getDefaultSize(0, 0) is 0, giving start 313. Property 7, the lastPropertyId, is a
        // non-null Int.
        entity.property(decode(313 - View.getDefaultSize(0, 0), 6 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) TextUtils.getTrimmedLength("")).intern(), 5).id(7, 2129764898997348932L).flags(4);
        // Ends entity 15 after its seventh property.
        entity.entityDone();
        int endStep = opaqueCounter + 101;
        opaqueSeed = endStep % 128;
        if ((endStep % 2 == 0 ? 40 : 84) != 84) {
            try {
                int unused = 58 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 19, the highest entity id. Its id and uid, together with index 19 on
     * property 2, are exactly the pairs buildModel passes to lastEntityId and lastIndexId. Its six
     * properties are in id order.
     */
    private static void addLotteryEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 15;
        opaqueCounter = step % 128;
        int parity = step % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // elapsedRealtime is positive once booted, so the start is 1051. makeMeasureSpec(0, 0) is
        // 0, giving a 17-char name.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(1052
                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                17 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (TextUtils.lastIndexOf("", '0') + 1)).intern());
        entity.id(19, 6586870292373873694L).lastPropertyId(6, 6320307415539693134L);
        entity.flags(1);
        int start1 = 15 - Color.green(0);
        int count1 = TextUtils.getTrimmedLength("") + 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // A positive elapsed CPU time gives a sign of 1, so the key is 63137, the same as every
        // other id property.
        entity.property(decode(start1, count1, (char) (63138 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                .intern(), 6).id(1, 8917867901877229222L).flags(129);
        // Property 2 is the unique hashed String, and its index 19 with this uid is the model's
        // lastIndexId pair.
        entity.property(decode(View.resolveSizeAndState(0, 0, 0) + 17,
                (ViewConfiguration.getTapTimeout() >> 16) + 6, (char) (Gravity.getAbsoluteGravity(0, 0) + 38332))
                .intern(), 9).id(2, 675628323478754237L).flags(2080).indexId(19, 4689310311616024987L);
        entity.property(decode(View.resolveSizeAndState(0, 0, 0) + 23, TextUtils.indexOf("", "") + 3,
                (char) TextUtils.getTrimmedLength("")).intern(), 5).id(3, 7503943653848553999L).flags(4);
        entity.property(decode(26 - (ViewConfiguration.getLongPressTimeout() >> 16),
                (ViewConfiguration.getWindowTouchSlop() >> 8) + 9, (char) KeyEvent.normalizeMetaState(0)).intern(), 6)
                .id(4, 2858592320328753158L).flags(4);
        // keyCodeFromString("") is 0, so the start is 150. Properties 5 and 6 are Strings declared
        // without flags.
        entity.property(decode(150 - KeyEvent.keyCodeFromString(""),
                4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (MotionEvent.axisFromString("") + 1))
                .intern(), 9).id(5, 4973149132853177639L);
        // axisFromString("") is -1, so the start is 154. getPackedPositionType(0L) is 0.
        entity.property(decode(153 - MotionEvent.axisFromString(""), 11 - Drawable.resolveOpacity(0, 0),
                (char) (ExpandableListView.getPackedPositionType(0L) + 58906)).intern(), 9).id(6, 6320307415539693134L);
        // Ends entity 19 after its sixth property.
        entity.entityDone();
        int endStep = opaqueCounter + 57;
        opaqueSeed = endStep % 128;
        if ((endStep % 2 == 0 ? 84 : 89) != 89) {
            try {
                int unused = 44 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 13, the largest here, with 26 properties and a relation. Its property ids
     * run to 36 with gaps at 3, 14 to 16, 23, 24, 29 to 31 and 35, and property 5 is declared
     * before property 4.
     */
    private static void addQualificationsEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 93;
        opaqueSeed = step % 128;
        int parity = step % 2;
        int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 133;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        float maxVolume = AudioTrack.getMaxVolume();
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start,
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 16,
                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3990)).intern());
        // lastPropertyId is 36, matching the property declared near the end with this uid, even
        // though 33 and 34 are declared after it.
        entity.id(13, 7486607861751677642L).lastPropertyId(36, 6031089368608828990L);
        entity.flags(1);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The packed group value for group 0 is 0, so start1 stays 15. lastIndexOf gives -1, so
        // count1 is 2.
        int start1 = 15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int count1 = TextUtils.lastIndexOf("", '0') + 3;
        float minVolume = AudioTrack.getMinVolume();
        entity.property(decode(start1, count1, (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 63137))
                .intern(), 6).id(1, 5639228718571902071L).flags(129);
        int start2 = (byte) KeyEvent.getModifierMetaStateMask() + 18;
        int count2 = (android.os.Process.myPid() >> 22) + 6;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // Index 14 rather than 13. Unlike the other entities, this entity's index id differs from
        // its entity id.
        entity.property(decode(start2, count2,
                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 38331)).intern(), 9)
                .id(2, 3208383595351342631L).flags(2080).indexId(14, 222046828843118404L);
        // getMirror('0') is 48, so this slice starts at 63. getOffsetAfter("", 0) is 0, so the
        // length is 3.
        entity.property(decode(AndroidCharacter.getMirror('0') + 15, TextUtils.getOffsetAfter("", 0) + 3,
                (char) Color.blue(0)).intern(), 5).id(5, 6355392499766557142L).flags(4);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int start3 = 27 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int count3 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 9;
        long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
        entity.property(decode(start3, count3,
                (char) (1 - (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1))).intern(), 6)
                .id(4, 7839092636522401688L).flags(4);
        int start4 = TextUtils.indexOf("", "") + 150;
        int count4 = 4 - ExpandableListView.getPackedPositionType(0L);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The packed child value is negative, so the key becomes -1 - (-1).
        // getPackedPositionType(0L) is 0, so the length is 4.
        entity.property(decode(start4, count4,
                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))).intern(), 9)
                .id(6, 1012784549794930679L);
        entity.property(decode(76 - Color.red(0), 8 - TextUtils.getTrimmedLength(""), (char) Color.green(0))
                .intern(), 9).id(7, 2552252188901111299L);
        int start5 = 154 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        int count5 = 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        float minVolume1 = AudioTrack.getMinVolume();
        entity.property(decode(start5, count5, (char) (58906 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1)))
                .intern(), 9).id(8, 2130682266020795490L);
        entity.property(decode(165 - (ViewConfiguration.getEdgeSlop() >> 16), Color.alpha(0) + 4,
                (char) (46474 - (android.os.Process.myPid() >> 22))).intern(), 5).id(9, 2285069781762148831L).flags(4);
        int start6 = 168 - TextUtils.lastIndexOf("", '0', 0);
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        entity.property(decode(start6, (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 4,
                (char) (TextUtils.indexOf("", '0', 0, 0) + 1)).intern(), 9).id(10, 2454881913348342192L);
        entity.property(decode(Color.rgb(0, 0, 0) + 16777390, 7 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (48430 - TextUtils.getTrimmedLength(""))).intern(), 5).id(11, 4819632526427911231L).flags(4);
        float minVolume2 = AudioTrack.getMinVolume();
        entity.property(decode((minVolume2 > 0.0F ? 1 : minVolume2 == 0.0F ? 0 : -1) + 181,
                9 - KeyEvent.keyCodeFromString(""), (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), 9)
                .id(12, 7465728022002796275L);
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        // Property 25 is declared among the low ids. The negative packed child value makes the
        // start 190, and getBitsPerPixel(0) makes the length 6.
        entity.property(decode(189 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
                ImageFormat.getBitsPerPixel(0) + 7, (char) KeyEvent.keyCodeFromString("")).intern(), 9)
                .id(25, 4544905121000690019L);
        entity.property(decode(KeyEvent.getDeadChar(0, 0) + 196, 6 - ExpandableListView.getPackedPositionType(0L),
                (char) (29848 - Color.alpha(0))).intern(), 5).id(13, 8610733318757328502L).flags(4);
        int start7 = 202 - ExpandableListView.getPackedPositionGroup(0L);
        int count7 = (byte) KeyEvent.getModifierMetaStateMask() + 5;
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        entity.property(decode(start7, count7,
                (char) (1 - (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1))).intern(), 5)
                .id(26, 4430327755764329142L).flags(4);
        int start8 = 206 - (ViewConfiguration.getTapTimeout() >> 16);
        int count8 = Gravity.getAbsoluteGravity(0, 0) + 5;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entity.property(decode(start8, count8,
                (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 20426)).intern(), 5)
                .id(27, 2902786634417754521L).flags(4);
        entity.property(decode((android.os.Process.myPid() >> 22) + 211, Drawable.resolveOpacity(0, 0) + 6,
                (char) ExpandableListView.getPackedPositionGroup(0L)).intern(), 5).id(28, 8013569715399677442L).flags(4);
        // toaFromString("") is 129, so the start is 217. axisFromString("") is -1.
        entity.property(decode(346 - PhoneNumberUtils.toaFromString(""),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 6, (char) (-1 - MotionEvent.axisFromString("")))
                .intern(), 5).id(19, 8011418531993992457L).flags(4);
        int start9 = PhoneNumberUtils.toaFromString("") + 94;
        int count9 = 5 - Color.alpha(0);
        long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start9, count9,
                (char) ((packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 23335)).intern(),
                5).id(17, 9077788135374654695L).flags(4);
        entity.property(decode(TextUtils.indexOf("", '0', 0) + 229, TextUtils.indexOf("", '0', 0) + 7,
                (char) (43451 - TextUtils.indexOf("", '0', 0))).intern(), 5).id(18, 6509144191927502003L).flags(4);
        entity.property(decode(KeyEvent.keyCodeFromString("") + 234,
                7 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (char) (android.os.Process.myPid() >> 22)).intern(),
                5).id(20, 2845282111537569298L).flags(4);
        entity.property(decode(ExpandableListView.getPackedPositionChild(0L) + 242, View.MeasureSpec.getSize(0) + 6,
                (char) KeyEvent.getDeadChar(0, 0)).intern(), 5).id(21, 4363208532291815022L).flags(4);
        int start10 = 247 - (ViewConfiguration.getTapTimeout() >> 16);
        int count10 = 17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        entity.property(decode(start10, count10,
                (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 44054))
                .intern(), 5).id(22, 5244122704222509930L).flags(4);
        entity.property(decode((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 264,
                8 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (4789 - TextUtils.indexOf("", "", 0)))
                .intern(), 5).id(32, 7226557009388606969L).flags(4);
        // Property 36, the lastPropertyId, is a non-null Int. resolveSizeAndState(0, 0, 0) is 0,
        // so the start is 124.
        entity.property(decode(View.resolveSizeAndState(0, 0, 0) + 124,
                4 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (char) Color.green(0)).intern(), 5)
                .id(36, 6031089368608828990L).flags(4);
        entity.property(decode(TextUtils.getOffsetAfter("", 0) + 272, 7 - TextUtils.lastIndexOf("", '0', 0),
                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), 5).id(33, 2097269188329177898L)
                .flags(4);
        int start11 = Color.green(0) + 280;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // A positive elapsed CPU time gives start 280 and length 6, the same slice addFirstEntity
        // and addObtainedEntity use.
        entity.property(decode(start11, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 5,
                (char) (TextUtils.indexOf("", '0', 0) + 1)).intern(), 5).id(34, 6427167332438100908L).flags(4);
        // Declares relation 3 with its uid, targeting entity 16 with the id and uid that
        // addLotteryBeanEntity declares. Relation 3 is also the model's lastRelationId, so
        // buildModel must follow any change to this pair.
        entity.relation(decode(290 - AndroidCharacter.getEastAsianWidth('0'),
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 7,
                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), 3, 1639181520088569783L, 16,
                8039732598894488163L);
        // Ends entity 13, including its relation.
        entity.entityDone();
        int endStep = opaqueSeed + 47;
        opaqueCounter = endStep % 128;
        if ((endStep % 2 != 0 ? 62 : 89) != 62) {
            return;
        }
        try {
            int nullLength = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Declares entity 12 with seven properties in id order and index 12 on property 2.
     */
    private static void addSetUrlEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 111;
        opaqueSeed = step % 128;
        int parity = step % 2;
        int start = 618 - ExpandableListView.getPackedPositionGroup(0L);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // getPackedPositionGroup(0L) is 0 and the scroll friction is positive, so the name starts
        // at 618 and spans 18 chars. The empty-needle search returns 0, leaving the key 42922.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start,
                19 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (char) (42922 - TextUtils.indexOf("", ""))).intern());
        entity.id(12, 6798660271327042627L).lastPropertyId(7, 5675225114353119354L);
        entity.flags(1);
        // getBitsPerPixel(0) is -1, so start1 is 15. A positive action key timeout makes the
        // length 2.
        int start1 = 14 - ImageFormat.getBitsPerPixel(0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        entity.property(decode(start1, 3 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 63137)).intern(), 6).id(1, 4574504350116890877L)
                .flags(129);
        entity.property(decode(17 - View.resolveSize(0, 0), TextUtils.getCapsMode("", 0, 0) + 6,
                (char) (38332 - KeyEvent.keyCodeFromString(""))).intern(), 9).id(2, 6343715951557106923L).flags(2080)
                .indexId(12, 633394898276875739L);
        int start2 = 23 - Drawable.resolveOpacity(0, 0);
        int count2 = TextUtils.getCapsMode("", 0, 0) + 3;
        long uptimeMillis = SystemClock.uptimeMillis();
        entity.property(decode(start2, count2, (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1))).intern(),
                5).id(3, 6761378895582912575L).flags(4);
        // getGidForName("") is -1, so the start is 26.
        entity.property(decode(android.os.Process.getGidForName("") + 27,
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9,
                (char) ExpandableListView.getPackedPositionGroup(0L)).intern(), 6).id(4, 4030398946834920592L).flags(4);
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        // The friction sign gives start 524 with length 8, and getPackedPositionChild(0L) of -1
        // makes the key 41407. This is the same slice addSetQualificationsEntity uses for its
        // property 5.
        entity.property(decode((scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 523,
                Color.alpha(0) + 8, (char) (41406 - ExpandableListView.getPackedPositionChild(0L))).intern(), 5)
                .id(5, 142931250391708511L).flags(4);
        // The priority shift is 0 for every valid priority, so start3 is 636.
        int start3 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 636;
        int count3 = 8 - TextUtils.indexOf("", "");
        float maxVolume = AudioTrack.getMaxVolume();
        entity.property(decode(start3, count3, (char) (64876 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
                .intern(), 9).id(6, 999628985403878148L);
        // Shifting the scroll bar size right by 8 is 0 below 256, so the slice is 532, length 5,
        // with key 5451. addSetQualificationsEntity uses the same three values for its property
        // 11, which is a String there, while this property is an Int.
        entity.property(decode(532 - View.MeasureSpec.getMode(0), (ViewConfiguration.getScrollBarSize() >> 8) + 5,
                (char) (AndroidCharacter.getEastAsianWidth('0') + 5447)).intern(), 5).id(7, 5675225114353119354L)
                .flags(4);
        // Ends entity 12 after its seventh property.
        entity.entityDone();
        int endStep = opaqueCounter + 69;
        opaqueSeed = endStep % 128;
        if ((endStep % 2 == 0 ? 0 : 1) != 1) {
            try {
                int unused = 22 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 10 with six properties in id order. keyCodeFromString("") is 0, so its name
     * reads from the very start of the table, 15 chars long.
     */
    private static void addGetUrlEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 13;
        opaqueSeed = step % 128;
        int parity = step % 2;
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(KeyEvent.keyCodeFromString(""),
                ExpandableListView.getPackedPositionType(0L) + 15, (char) (35580 - View.MeasureSpec.getSize(0)))
                .intern());
        entity.id(10, 2420625354291626439L).lastPropertyId(6, 7239851095685640984L);
        entity.flags(1);
        int start1 = 15 - TextUtils.indexOf("", "");
        int count1 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // Shifting the window touch slop right by 8 is 0 below 256, giving length 2. A positive
        // CPU time gives key 63137.
        entity.property(decode(start1, count1, (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 63136))
                .intern(), 6).id(1, 2004644872869700234L).flags(129);
        int start2 = 16 - (byte) KeyEvent.getModifierMetaStateMask();
        int count2 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 6;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        entity.property(decode(start2, count2,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 38331)).intern(), 9)
                .id(2, 3455118723278596470L).flags(2080).indexId(10, 6958235972091539855L);
        entity.property(decode(TextUtils.indexOf("", '0', 0) + 24, View.combineMeasuredStates(0, 0) + 3,
                (char) Color.blue(0)).intern(), 5).id(3, 4429048076820439245L).flags(4);
        // makeMeasureSpec(0, 0) is 0, giving start 26, and resolveOpacity(0, 0) is 0, giving
        // length 9.
        entity.property(decode(26 - View.MeasureSpec.makeMeasureSpec(0, 0), Drawable.resolveOpacity(0, 0) + 9,
                (char) (PhoneNumberUtils.toaFromString("") - 129)).intern(), 6).id(4, 4976612696100391656L).flags(4);
        entity.property(decode((ViewConfiguration.getPressedStateDuration() >> 16) + 35,
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 6,
                (char) (25225 - (ViewConfiguration.getMinimumFlingVelocity() >> 16))).intern(), 9)
                .id(5, 1724917162372424580L);
        float minVolume = AudioTrack.getMinVolume();
        int start3 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 41;
        int count3 = 4 - TextUtils.getTrimmedLength("");
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // getMinVolume is 0.0, so start3 is 41. A positive elapsedRealtimeNanos makes the key
        // 39851.
        entity.property(decode(start3, count3,
                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 39850)).intern(), 9)
                .id(6, 7239851095685640984L);
        // Ends entity 10 after its sixth property.
        entity.entityDone();
        int endStep = opaqueSeed + 47;
        opaqueCounter = endStep % 128;
        if ((endStep % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unused = 18 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 1, the lowest entity id, with six properties in id order and index 1.
     */
    private static void addFreeMsgCountEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 57;
        opaqueSeed = step % 128;
        int parity = step % 2;
        int zero = 0;
        // resolveSize and resolveSizeAndState both return 0 for size 0 under an unspecified spec,
        // so the name slice is start 978, length 16.
        int start = 978 - View.resolveSize(0, 0);
        int count = View.resolveSizeAndState(0, 0, 0) + 16;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start, count,
                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern());
        entity.id(1, 6840084384939265001L).lastPropertyId(6, 6981855736070122188L);
        entity.flags(1);
        entity.property(decode(Color.alpha(0) + 15, (byte) KeyEvent.getModifierMetaStateMask() + 3,
                (char) (TextUtils.indexOf("", '0', 0, 0) + 63138)).intern(), 6).id(1, 5456373699668669318L).flags(129);
        // getCapsMode with no requested modes is 0, giving length 6. getPackedPositionChild(0L) is
        // -1, so the key is 38332.
        entity.property(decode((ViewConfiguration.getScrollBarSize() >> 8) + 17,
                6 - TextUtils.getCapsMode("", 0, 0), (char) (38331 - ExpandableListView.getPackedPositionChild(0L)))
                .intern(), 9).id(2, 645296118074937108L).flags(2080).indexId(1, 4962352517644015138L);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        entity.property(decode(24 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                2 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16))
                .intern(), 5).id(3, 8975984772245928248L).flags(4);
        int start1 = 25 - TextUtils.lastIndexOf("", '0', 0, 0);
        float minVolume = AudioTrack.getMinVolume();
        entity.property(decode(start1, 9 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (char) (-1 - TextUtils.indexOf("", '0'))).intern(), 6).id(4, 3477589107729871290L).flags(4);
        // The byte cast of the mask is -1, so the start is 994. The length is 6 while the
        // long-press timeout stays under 65536 ms.
        entity.property(decode(993 - (byte) KeyEvent.getModifierMetaStateMask(),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 6,
                (char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern(), 5).id(5, 8330784905702530280L)
                .flags(4);
        int start2 = TextUtils.lastIndexOf("", '0', 0) + 1001;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // lastIndexOf gives -1, so start2 is 1000. A positive CPU time makes the length 7, and
        // getBitsPerPixel(0) of -1 makes the key 29547.
        entity.property(decode(start2, 8 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                (char) (29546 - ImageFormat.getBitsPerPixel(0))).intern(), 9).id(6, 6981855736070122188L);
        // Ends entity 1 after its sixth property.
        entity.entityDone();
        int endStep = opaqueSeed + 97;
        opaqueCounter = endStep % 128;
        if ((endStep % 2 == 0 ? 1 : zero) != 1) {
            try {
                ((BoxStoreFactory) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 2 with seven properties in id order, plus relation 1 pointing at entity 7,
     * the one addNewUserPackageEntity declares with the same uid.
     */
    private static void addEndTimeEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 107;
        opaqueSeed = step % 128;
        int parity = step % 2;
        // The byte cast of the mask is -1, so the start is 1068. axisFromString("") is -1, so the
        // name is 16 chars.
        int start = 1067 - (byte) KeyEvent.getModifierMetaStateMask();
        int count = MotionEvent.axisFromString("") + 17;
        int zero = 0;
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start, count,
                (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        entity.id(2, 2184054672698275374L).lastPropertyId(7, 9138313969228125448L);
        entity.flags(1);
        int start1 = 15 - (android.os.Process.myTid() >> 22);
        int count1 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2;
        float complexToFloat = TypedValue.complexToFloat(0);
        entity.property(decode(start1, count1,
                (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 63137)).intern(), 6)
                .id(1, 6363022087342804585L).flags(129);
        // The byte cast is -1 again, so the length is 5 + 1 = 6, matching property 2 of the other
        // entities.
        entity.property(decode((ViewConfiguration.getScrollDefaultDelay() >> 16) + 17,
                5 - (byte) KeyEvent.getModifierMetaStateMask(),
                (char) (38332 - (ViewConfiguration.getPressedStateDuration() >> 16))).intern(), 9)
                .id(2, 6633669371120814304L).flags(2080).indexId(2, 5568056102215397091L);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        entity.property(decode(24 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                ExpandableListView.getPackedPositionType(0L) + 3, (char) KeyEvent.getDeadChar(0, 0)).intern(), 5)
                .id(3, 6230790301049644781L).flags(4);
        // toaFromString("") is 129, so start2 is 26. getBitsPerPixel(0) is -1, so count2 is 9.
        int start2 = 155 - PhoneNumberUtils.toaFromString("");
        int count2 = ImageFormat.getBitsPerPixel(0) + 10;
        float length = PointF.length(0.0F, 0.0F);
        entity.property(decode(start2, count2, (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), 6)
                .id(4, 287302169467454735L).flags(4);
        float maxVolume = AudioTrack.getMaxVolume();
        // getMaxVolume is 1.0, so the start is 1084. getGidForName("") is -1, so the length is 9.
        entity.property(decode(1085 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                android.os.Process.getGidForName("") + 10, (char) (31067 - TextUtils.indexOf("", '0', 0))).intern(), 5)
                .id(5, 3158632735012498355L).flags(4);
        entity.property(decode(ImageFormat.getBitsPerPixel(0) + 1094, ImageFormat.getBitsPerPixel(0) + 12,
                (char) (TextUtils.indexOf("", '0', 0) + 1)).intern(), 5).id(6, 7315202945005514413L).flags(4);
        entity.property(decode(1104 - (ViewConfiguration.getScrollBarSize() >> 8),
                (ViewConfiguration.getScrollBarSize() >> 8) + 12, (char) (ViewConfiguration.getEdgeSlop() >> 16))
                .intern(), 5).id(7, 9138313969228125448L).flags(4);
        // Arguments are the relation name, relation id and uid, and target entity id and uid.
        // getMirror('0') - 41 gives a 7-char name starting at 1116. Relation 1 is below the
        // model's lastRelationId of 3.
        entity.relation(decode(View.MeasureSpec.getSize(0) + 1116, AndroidCharacter.getMirror('0') - 41,
                (char) (Color.rgb(0, 0, 0) + 16777216)).intern(), 1, 8144108872458620980L, 7, 5969538507313226259L);
        // Ends entity 2, including its relation.
        entity.entityDone();
        int endStep = opaqueCounter + 19;
        opaqueSeed = endStep % 128;
        if ((endStep % 2 != 0 ? 1 : zero) != 1) {
            try {
                int nullLength = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 16, the target of the relation in addQualificationsEntity. Its 14 properties
     * run 1 to 14 in declaration order.
     */
    private static void addLotteryBeanEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 75;
        opaqueSeed = step % 128;
        int parity = step % 2;
        // combineMeasuredStates(0, 0) and MeasureSpec.getSize(0) are both 0, so the name slice is
        // start 45, length 18.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(45 - View.combineMeasuredStates(0, 0),
                View.MeasureSpec.getSize(0) + 18, (char) (-1 - MotionEvent.axisFromString(""))).intern());
        entity.id(16, 8039732598894488163L).lastPropertyId(14, 5360154440527502361L);
        entity.flags(1);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // A positive elapsedRealtimeNanos gives start 15. The empty-needle search returns 0, so
        // the length is 2.
        entity.property(decode((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 14,
                2 - TextUtils.indexOf("", "", 0, 0), (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 63137)).intern(),
                6).id(1, 3457142791711634086L).flags(129);
        entity.property(decode(TextUtils.indexOf("", '0', 0, 0) + 18,
                6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) (Color.blue(0) + 38332)).intern(), 9)
                .id(2, 1444894532917239243L).flags(2080).indexId(16, 2694267610551343808L);
        entity.property(decode(63 - View.MeasureSpec.makeMeasureSpec(0, 0), 2 - TextUtils.indexOf("", '0'),
                (char) Color.blue(0)).intern(), 5).id(3, 8495169991310130778L).flags(4);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entity.property(decode(26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 9, (char) View.MeasureSpec.makeMeasureSpec(0, 0))
                .intern(), 6).id(4, 3343319058382179108L).flags(4);
        entity.property(decode(23 - Color.green(0), 3 - Gravity.getAbsoluteGravity(0, 0),
                (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), 5).id(5, 3508085749889789676L)
                .flags(4);
        float minVolume = AudioTrack.getMinVolume();
        // getMinVolume is 0.0, so start1 is 66. complexToFloat(0) is 0.0, so the key is 13042, as
        // in property 5 of addFreeAudioCountEntity.
        int start1 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 66;
        int count1 = (ViewConfiguration.getEdgeSlop() >> 16) + 4;
        float complexToFloat = TypedValue.complexToFloat(0);
        entity.property(decode(start1, count1,
                (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 13042)).intern(), 9)
                .id(6, 752356434329193662L);
        entity.property(decode(70 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                10 - AndroidCharacter.getEastAsianWidth('0'), (char) View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                5).id(7, 8932868003232280165L).flags(4);
        entity.property(decode(Color.alpha(0) + 76, TextUtils.getCapsMode("", 0, 0) + 8,
                (char) View.resolveSizeAndState(0, 0, 0)).intern(), 9).id(8, 5782904029152902687L);
        int start2 = Color.alpha(0) + 84;
        int count2 = Color.argb(0, 0, 0, 0) + 5;
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entity.property(decode(start2, count2, (char) (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1))
                .intern(), 9).id(9, 479260601700444708L);
        int start3 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 89;
        int count3 = TextUtils.getTrimmedLength("") + 14;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The start is 89 while the max fling velocity is under 65536, and getTrimmedLength("")
        // makes the length 14.
        entity.property(decode(start3, count3, (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1))
                .intern(), 5).id(10, 5061180352624371131L).flags(4);
        int start4 = 102 - TextUtils.lastIndexOf("", '0');
        int count4 = 12 - ExpandableListView.getPackedPositionType(0L);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        entity.property(decode(start4, count4,
                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1))).intern(), 5)
                .id(11, 7263987504220876779L).flags(4);
        int start5 = 115 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Shifting the drawing cache size right by 24 is 0 for sizes below 16777216, so start5 is
        // 115. The CPU time comparison gives length 9.
        entity.property(decode(start5,
                10 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), 5).id(12, 888950894356862405L)
                .flags(4);
        entity.property(decode(124 - (ViewConfiguration.getPressedStateDuration() >> 16),
                4 - (ViewConfiguration.getScrollBarSize() >> 8), (char) (-1 - TextUtils.indexOf("", '0', 0))).intern(),
                5).id(13, 2192600096469593510L).flags(4);
        // lastIndexOf gives -1, so the key is 17998. Property 14, the lastPropertyId, is a
        // non-null Int.
        entity.property(decode(128 - Color.green(0), 5 - TextUtils.getOffsetAfter("", 0),
                (char) (17997 - TextUtils.lastIndexOf("", '0', 0, 0))).intern(), 5).id(14, 5360154440527502361L)
                .flags(4);
        // Ends entity 16 after its fourteenth property.
        entity.entityDone();
        int endStep = opaqueSeed + 25;
        opaqueCounter = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Declares entity 7, the target of the relation in addEndTimeEntity, with 13 properties in id
     * order and index 7.
     */
    private static void addNewUserPackageEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 25;
        opaqueCounter = step % 128;
        int parity = step % 2;
        // Shifting the double tap timeout right by 16 is 0 for timeouts under 65536 ms, so the
        // name starts at 547 and is 16 chars.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(547
                - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16, (char) (48 - AndroidCharacter.getMirror('0')))
                .intern());
        entity.id(7, 5969538507313226259L).lastPropertyId(13, 5772279446866817224L);
        entity.flags(1);
        float length = PointF.length(0.0F, 0.0F);
        int start1 = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 15;
        int count1 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        entity.property(decode(start1, count1,
                (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 63137)).intern(), 6)
                .id(1, 7434642122990323185L).flags(129);
        int start2 = (android.os.Process.myTid() >> 22) + 17;
        int count2 = TextUtils.lastIndexOf("", '0', 0) + 7;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // myTid() >> 22 is 0 and lastIndexOf gives -1, so the slice is 17, length 6. Positive
        // friction makes the key 38332.
        entity.property(decode(start2, count2,
                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 38331)).intern(), 9)
                .id(2, 5679370283974510534L).flags(2080).indexId(7, 1557054244069682560L);
        int start3 = 23 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        entity.property(decode(start3, 3 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), 5).id(3, 4017344858625996326L).flags(4);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        float scrollFriction1 = ViewConfiguration.getScrollFriction();
        entity.property(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 25,
                (scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 8,
                (char) (TextUtils.indexOf("", '0') + 1)).intern(), 6).id(4, 1342478872009661070L).flags(4);
        float maxVolume = AudioTrack.getMaxVolume();
        // getMaxVolume is 1.0, so the start is 563. combineMeasuredStates(0, 0) is 0, so the
        // length is 4.
        entity.property(decode((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 562,
                4 - View.combineMeasuredStates(0, 0), (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 55056)).intern(),
                5).id(5, 810247094549530450L).flags(4);
        int start4 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 524;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // A positive zoom timeout adds 1, giving length 8 from start 524. This is the slice shared
        // with addSetQualificationsEntity and addRedEnvelopeEntity.
        entity.property(decode(start4, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 7,
                (char) (41407 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern(), 5)
                .id(6, 3482972947065357631L).flags(4);
        int start5 = View.resolveSize(0, 0) + 66;
        int count5 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4;
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        entity.property(decode(start5, count5,
                (char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 13041)).intern(), 9)
                .id(7, 1331764834166635255L);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entity.property(decode(76 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                7 - ExpandableListView.getPackedPositionChild(0L), (char) (-1 - ImageFormat.getBitsPerPixel(0)))
                .intern(), 9).id(8, 2586398276892792098L);
        entity.property(decode(70 - View.MeasureSpec.getMode(0), 6 - KeyEvent.keyCodeFromString(""),
                (char) (-1 - TextUtils.indexOf("", '0', 0))).intern(), 5).id(9, 5241293473090702983L).flags(4);
        // Opaque black is -16777216, so start6 is 84. axisFromString("") is -1, so count6 is 5.
        int start6 = Color.rgb(0, 0, 0) + 16777300;
        int count6 = MotionEvent.axisFromString("") + 6;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        entity.property(decode(start6, count6, (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1))
                .intern(), 9).id(10, 5486268742014874378L);
        int start7 = 154 - Color.blue(0);
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        // Color.blue(0) is 0, giving start 154. A positive elapsedRealtime gives length 11.
        entity.property(decode(start7, 12 - (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1),
                (char) (58906 - Color.red(0))).intern(), 9).id(11, 1180223709328271431L);
        entity.property(decode(KeyEvent.getDeadChar(0, 0) + 567, 4 - TextUtils.indexOf("", '0', 0),
                (char) View.resolveSize(0, 0)).intern(), 5).id(12, 5532110034431662196L).flags(4);
        // This is the same slice, start 572, length 8, key 10310, as property 6 of
        // addRedEnvelopeEntity, so both Strings get one name.
        entity.property(decode((ViewConfiguration.getTouchSlop() >> 8) + 572,
                ExpandableListView.getPackedPositionType(0L) + 8,
                (char) (10310 - (ViewConfiguration.getJumpTapTimeout() >> 16))).intern(), 9)
                .id(13, 5772279446866817224L);
        // Ends entity 7 after its thirteenth property.
        entity.entityDone();
        int endStep = opaqueCounter + 119;
        opaqueSeed = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Declares entity 18 with five properties in id order. The last is a non-null Bool that is
     * also the lastPropertyId.
     */
    private static void addNumEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 3;
        opaqueCounter = step % 128;
        int parity = step % 2;
        float maxVolume = AudioTrack.getMaxVolume();
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)
                + 318, TextUtils.indexOf("", "", 0, 0) + 14, (char) (View.getDefaultSize(0, 0) + 61467)).intern());
        entity.id(18, 9167440866100679446L).lastPropertyId(5, 5294859014674447586L);
        entity.flags(1);
        int start1 = ExpandableListView.getPackedPositionType(0L) + 15;
        long uptimeMillis = SystemClock.uptimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // getPackedPositionType(0L) is 0, giving start 15. Positive uptime and elapsed realtime
        // give length 2 and key 63137.
        entity.property(decode(start1, 3 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (char) (63138 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1))).intern(), 6)
                .id(1, 5365326692130456050L).flags(129);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int start2 = 17 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        // -16777210 minus opaque black's int value of -16777216 is 6.
        int count2 = -16777210 - Color.rgb(0, 0, 0);
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        entity.property(decode(start2, count2,
                (char) (38332 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1))).intern(), 9)
                .id(2, 1299462616444494403L).flags(2080).indexId(18, 7896778397636095915L);
        entity.property(decode(KeyEvent.normalizeMetaState(0) + 23, 3 - View.getDefaultSize(0, 0),
                (char) (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), 5).id(3, 4294845631202148616L).flags(4);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The packed group value is 0, so the start is 26. axisFromString("") is -1, giving length
        // 9.
        entity.property(decode(26 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                8 - MotionEvent.axisFromString(""), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
                6).id(4, 3159883742380774719L).flags(4);
        // getTrimmedLength("") is 0, so this Bool's name is 8 chars from start 333, while the
        // pressed-state duration stays under 65536 ms.
        entity.property(decode(333 - (ViewConfiguration.getPressedStateDuration() >> 16),
                8 - TextUtils.getTrimmedLength(""), (char) (Color.rgb(0, 0, 0) + 16777216)).intern(), 1)
                .id(5, 5294859014674447586L).flags(4);
        // Ends entity 18 after its fifth property.
        entity.entityDone();
        int endStep = opaqueCounter + 113;
        opaqueSeed = endStep % 128;
        if ((endStep % 2 == 0 ? 49 : 83) != 83) {
            try {
                int nullLength = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Declares entity 6 with seven properties in id order and index 6.
     */
    private static void addRedEnvelopeEntity(ModelBuilder modelBuilder) {
        int step = opaqueCounter + 99;
        opaqueSeed = step % 128;
        int parity = step % 2;
        int zero = 0;
        int start = Color.alpha(0) + 1028;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        // Color.alpha(0) is 0, so the start is 1028. Both positive elapsedRealtime readings give
        // sign 1, so the name is 18 chars and the key 49997.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start,
                19 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                (char) ((elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 49996)).intern());
        entity.id(6, 9208376077377849196L).lastPropertyId(7, 4183259897364002807L);
        entity.flags(1);
        entity.property(decode(15 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                2 - View.MeasureSpec.getSize(0), (char) (View.resolveSize(0, 0) + 63137)).intern(), 6)
                .id(1, 5101726414545165978L).flags(129);
        int start1 = 17 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // A positive CPU time makes the length 6 from start 17, matching property 2 elsewhere.
        entity.property(decode(start1, 7 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 38332)).intern(), 9)
                .id(2, 6143626337984394577L).flags(2080).indexId(6, 4286879780979146709L);
        int start2 = 23 - (android.os.Process.myTid() >> 22);
        float length = PointF.length(0.0F, 0.0F);
        entity.property(decode(start2, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 3,
                (char) Gravity.getAbsoluteGravity(0, 0)).intern(), 5).id(3, 8742999241924700315L).flags(4);
        // getBitsPerPixel(0) is -1, so the length is 9 from start 26.
        entity.property(decode((android.os.Process.myTid() >> 22) + 26, ImageFormat.getBitsPerPixel(0) + 10,
                (char) Drawable.resolveOpacity(0, 0)).intern(), 6).id(4, 7683946978090589789L).flags(4);
        entity.property(decode((ViewConfiguration.getEdgeSlop() >> 16) + 524,
                7 - TextUtils.lastIndexOf("", '0', 0, 0),
                (char) (41407 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(), 5)
                .id(5, 6690622715347482838L).flags(4);
        // The byte cast of the mask is -1, so the key is 10310. The slice 572 with length 8 is
        // shared with property 13 of addNewUserPackageEntity.
        entity.property(decode(572 - View.MeasureSpec.getMode(0), 8 - Color.red(0),
                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 10311)).intern(), 9).id(6, 8338762800708333763L);
        // The priority shift is 0 for every valid priority, so the length is 5 from start 1046.
        entity.property(decode(1046 - View.MeasureSpec.makeMeasureSpec(0, 0),
                5 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (char) (21900 - TextUtils.indexOf("", '0', 0, 0))).intern(), 5).id(7, 4183259897364002807L).flags(4);
        // Ends entity 6 after its seventh property.
        entity.entityDone();
        int endStep = opaqueSeed + 107;
        opaqueCounter = endStep % 128;
        if ((endStep % 2 == 0 ? 1 : zero) != 0) {
            return;
        }
        try {
            int nullLength = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Declares entity 3 with 13 properties. Id 9 is absent, and id 14, the lastPropertyId, is
     * declared between 8 and 10.
     */
    private static void addStartTimeEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 11;
        opaqueCounter = step % 128;
        int parity = step % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A positive elapsedRealtime gives start 1123, and MeasureSpec.getSize(0) gives a name of
        // 18 chars.
        int start = 1124 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int count = View.MeasureSpec.getSize(0) + 18;
        float maxVolume = AudioTrack.getMaxVolume();
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(start, count,
                (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)).intern());
        entity.id(3, 11968983664732563L).lastPropertyId(14, 6158348703944715492L);
        entity.flags(1);
        long elapsedRealtime1 = SystemClock.elapsedRealtime();
        int start1 = (elapsedRealtime1 < 0L ? -1 : elapsedRealtime1 == 0L ? 0 : 1) + 14;
        int count1 = TextUtils.getCapsMode("", 0, 0) + 2;
        float minVolume = AudioTrack.getMinVolume();
        // Positive elapsed realtime gives start 15. getMinVolume is 0.0, so the key is 63137.
        entity.property(decode(start1, count1, (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 63137))
                .intern(), 6).id(1, 8001198243380451396L).flags(129);
        entity.property(decode(17 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                Drawable.resolveOpacity(0, 0) + 6, (char) (38332 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                .intern(), 9).id(2, 8357767460036330147L).flags(2080).indexId(3, 4147830284115332129L);
        entity.property(decode((ViewConfiguration.getPressedStateDuration() >> 16) + 23,
                3 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (android.os.Process.myPid() >> 22))
                .intern(), 5).id(3, 5861305167981846013L).flags(4);
        // indexOf gives -1, so the start is 26. getOffsetBefore("", 0) is 0, so the length is 9.
        entity.property(decode(25 - TextUtils.indexOf("", '0', 0), 9 - TextUtils.getOffsetBefore("", 0),
                (char) KeyEvent.getDeadChar(0, 0)).intern(), 6).id(4, 314293454616787269L).flags(4);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The CPU time comparison gives start 1141. axisFromString("") is -1, so the length is 7.
        entity.property(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1140,
                MotionEvent.axisFromString("") + 8, (char) (51095 - (ViewConfiguration.getTapTimeout() >> 16))).intern(),
                9).id(5, 4805071495306170472L);
        int start2 = AndroidCharacter.getEastAsianWidth('0') + 1144;
        int count2 = View.MeasureSpec.makeMeasureSpec(0, 0) + 6;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // getEastAsianWidth('0') is 4, so start2 is 1148. Positive nanosecond uptime makes the key
        // 17971.
        entity.property(decode(start2, count2,
                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 17970)).intern(), 9)
                .id(6, 3871906989512323100L);
        int start3 = TextUtils.lastIndexOf("", '0') + 1155;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // lastIndexOf gives -1, so start3 is 1154. complexToFraction(0, 0, 0) is 0.0, giving
        // length 10. Property 7 is a non-null Long, unusual past the first four properties.
        entity.property(decode(start3, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 10,
                (char) (129 - PhoneNumberUtils.toaFromString(""))).intern(), 6).id(7, 7049778296360927486L).flags(4);
        int start4 = 1164 - TextUtils.getCapsMode("", 0, 0);
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        entity.property(decode(start4, (elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1) + 6,
                (char) TextUtils.getTrimmedLength("")).intern(), 5).id(8, 4666081620929257503L).flags(4);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Property 14 sits here with a positive action key timeout, giving start 1171 and length
        // 10.
        entity.property(decode((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1170,
                9 - TextUtils.indexOf("", '0', 0), (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 19225))
                .intern(), 5).id(14, 6158348703944715492L).flags(4);
        // -16715471 minus -16777216 is 61745, the key. lastIndexOf gives -1, so the length is 4.
        entity.property(decode(1181 - Color.green(0), 3 - TextUtils.lastIndexOf("", '0', 0),
                (char) (-16715471 - Color.rgb(0, 0, 0))).intern(), 9).id(10, 1569361763374137164L);
        int start5 = 1185 - (ViewConfiguration.getTapTimeout() >> 16);
        int count5 = (android.os.Process.myPid() >> 22) + 10;
        float complexToFloat = TypedValue.complexToFloat(0);
        entity.property(decode(start5, count5,
                (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 13695)).intern(), 5)
                .id(11, 7488986422883816171L).flags(4);
        int start6 = 1195 - (ViewConfiguration.getPressedStateDuration() >> 16);
        long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
        entity.property(decode(start6,
                (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) + 9,
                (char) (AndroidCharacter.getEastAsianWidth('0') - 4)).intern(), 5).id(12, 6965498369831617268L).flags(4);
        // Opaque black plus 16777221 gives length 5 from start 1205.
        entity.property(decode(TextUtils.indexOf("", "", 0, 0) + 1205, Color.rgb(0, 0, 0) + 16777221,
                (char) (22879 - View.resolveSize(0, 0))).intern(), 5).id(13, 1119087704550920152L).flags(4);
        // Ends entity 3 after its thirteen declared properties.
        entity.entityDone();
        int endStep = opaqueCounter + 85;
        opaqueSeed = endStep % 128;
        int endParity = endStep % 2;
    }

    /**
     * Declares entity 8 with 22 properties in id order, including the only Float in the model,
     * property 14.
     */
    private static void addObtainedEntity(ModelBuilder modelBuilder) {
        int step = opaqueSeed + 33;
        opaqueCounter = step % 128;
        int parity = step % 2;
        // lastIndexOf gives -1, so the start is 341. The length is 14 for process ids below
        // 4194304.
        ModelBuilder.EntityBuilder entity = modelBuilder.entity(decode(340 - TextUtils.lastIndexOf("", '0', 0),
                14 - (android.os.Process.myPid() >> 22),
                (char) (39536 - (ViewConfiguration.getLongPressTimeout() >> 16))).intern());
        entity.id(8, 3627312166554705795L).lastPropertyId(22, 5698650442447252045L);
        entity.flags(1);
        entity.property(decode((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 15,
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2,
                (char) (63137 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(), 6)
                .id(1, 8179239468248916746L).flags(129);
        int start1 = TextUtils.lastIndexOf("", '0') + 18;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // lastIndexOf gives -1, so start1 is 17. The negative packed child value makes the length
        // 6.
        entity.property(decode(start1, 5 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                (char) (TextUtils.getTrimmedLength("") + 38332)).intern(), 9).id(2, 5838316906852397209L).flags(2080)
                .indexId(8, 1153124410267941732L);
        int start2 = 23 - View.combineMeasuredStates(0, 0);
        int count2 = TextUtils.getTrimmedLength("") + 3;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        entity.property(decode(start2, count2,
                (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)).intern(),
                5).id(3, 5889261318416339960L).flags(4);
        // -16777190 minus opaque black's -16777216 is 26, and resolveSize(0, 0) is 0, so this is a
        // 9-char slice from 26, like property 4 elsewhere.
        entity.property(decode(-16777190 - Color.rgb(0, 0, 0), 9 - View.resolveSize(0, 0),
                (char) View.resolveSizeAndState(0, 0, 0)).intern(), 6).id(4, 2388247351546720883L).flags(4);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The CPU time comparison gives 1, so start3 is 355.
        int start3 = 356 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        int count3 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 8;
        float minVolume = AudioTrack.getMinVolume();
        entity.property(decode(start3, count3, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), 5)
                .id(5, 3741432472120867238L).flags(4);
        int start4 = Color.argb(0, 0, 0, 0) + 280;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Color.argb(0, 0, 0, 0) is 0, giving start 280, and complexToFraction gives 0.0, giving
        // length 6. This is the slice shared with addFirstEntity and addQualificationsEntity.
        entity.property(decode(start4, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 6,
                (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern(), 5).id(6, 2318385077252895107L).flags(4);
        // The byte cast of the mask is -1, so the length is 6 from start 363.
        entity.property(decode(363 - TextUtils.getOffsetBefore("", 0),
                (byte) KeyEvent.getModifierMetaStateMask() + 7, (char) TextUtils.indexOf("", "")).intern(), 5)
                .id(7, 3027066725638552417L).flags(4);
        entity.property(decode(369 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                8 - ExpandableListView.getPackedPositionGroup(0L), (char) (Color.rgb(0, 0, 0) + 16777216)).intern(), 9)
                .id(8, 2415454948846199617L);
        int start5 = 377 - (ViewConfiguration.getTapTimeout() >> 16);
        float minVolume1 = AudioTrack.getMinVolume();
        // getMinVolume is 0.0, so the length is 13 from 377, while the tap timeout stays under
        // 65536 ms.
        entity.property(decode(start5, 13 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1),
                (char) (44578 - TextUtils.indexOf("", "", 0, 0))).intern(), 9).id(9, 5695680478702720233L);
        entity.property(decode(390 - TextUtils.getOffsetBefore("", 0), KeyEvent.normalizeMetaState(0) + 11,
                (char) (-1 - TextUtils.lastIndexOf("", '0', 0))).intern(), 9).id(10, 1687914111089445068L);
        int start6 = View.combineMeasuredStates(0, 0) + 401;
        int count6 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 6;
        long uptimeMillis = SystemClock.uptimeMillis();
        // The priority shift is 0, giving count6 6, and positive uptime makes the key 3244.
        entity.property(decode(start6, count6, (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3243))
                .intern(), 5).id(11, 1231390999620081927L).flags(4);
        entity.property(decode(MotionEvent.axisFromString("") + 408, 5 - Color.alpha(0),
                (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), 5).id(12, 8330295082721382871L)
                .flags(4);
        entity.property(decode((ViewConfiguration.getJumpTapTimeout() >> 16) + 412,
                8 - View.resolveSizeAndState(0, 0, 0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16))
                .intern(), 9).id(13, 2381697346425120589L);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Type 7 is Float in ObjectBox's PropertyType, with NOT_NULL. Positive nanosecond uptime
        // gives start 420.
        entity.property(decode(421 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                View.getDefaultSize(0, 0) + 8, (char) (TextUtils.getOffsetAfter("", 0) + 12926)).intern(), 7)
                .id(14, 3407913908637703464L).flags(4);
        entity.property(decode(428 - (android.os.Process.myPid() >> 22),
                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7, (char) (-1 - TextUtils.indexOf("", '0')))
                .intern(), 5).id(15, 5857230285598331034L).flags(4);
        long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
        // The negative packed child value gives start 435, and getPackedPositionChild(0L) of -1
        // gives length 8.
        entity.property(decode((packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1) + 436,
                7 - ExpandableListView.getPackedPositionChild(0L), (char) (TextUtils.lastIndexOf("", '0') + 14852))
                .intern(), 9).id(16, 2694066653141819756L);
        // getMirror('0') is 48, so the start is 443. lastIndexOf gives -1, so the length is 11.
        entity.property(decode(AndroidCharacter.getMirror('0') + 395, 10 - TextUtils.lastIndexOf("", '0'),
                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 28047)).intern(), 9).id(17, 7306868986062806409L);
        int start7 = (KeyEvent.getMaxKeyCode() >> 16) + 454;
        float complexToFloat = TypedValue.complexToFloat(0);
        entity.property(decode(start7, 12 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 8207)).intern(), 5).id(18, 6699712891340090668L)
                .flags(4);
        int start8 = 466 - (ViewConfiguration.getPressedStateDuration() >> 16);
        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        entity.property(decode(start8,
                14 - (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1),
                (char) View.resolveSizeAndState(0, 0, 0)).intern(), 5).id(19, 6268647224167952866L).flags(4);
        float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long uptimeMillis1 = SystemClock.uptimeMillis();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // complexToFraction is 0.0 and uptime is positive, so the slice is 480, length 13.
        entity.property(decode(480 - (complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1),
                14 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1),
                (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).intern(), 9)
                .id(20, 8017436217789938508L);
        float length = PointF.length(0.0F, 0.0F);
        entity.property(decode((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 493,
                11 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1387)).intern(), 5)
                .id(21, 1908991156398585200L).flags(4);
        // Property 22, the lastPropertyId, is a nullable String. With the slop shifts at 0, its
        // slice is 504, length 2.
        entity.property(decode(504 - (ViewConfiguration.getEdgeSlop() >> 16),
                2 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (52563 - TextUtils.lastIndexOf("", '0')))
                .intern(), 9).id(22, 5698650442447252045L);
        // Ends entity 8, the last entity buildModel adds before building.
        entity.entityDone();
        int endStep = opaqueSeed + 73;
        opaqueCounter = endStep % 128;
        int endParity = endStep % 2;
    }

    // Decodes count characters from the encoded table, starting at start, using the key.
    private static String decode(int start, int count, char key) {
        try {
            int step = opaqueSeed + 25;
            opaqueCounter = step % 128;
            int parity = step % 2;
        } catch (Exception e) {
            throw e;
        }
        // A count of 0 gives an empty string. A negative count throws NegativeArraySizeException
        // before any read.
        char[] chars = new char[count];
        // The ternary is 0 exactly when index is below count, so the loop visits indices 0 to
        // count - 1.
        for (int index = 0; (index < count ? 0 : 1) != 1; index++) {
            // XOR is taken in long arithmetic: table char, then index times decodeKey, then key,
            // keeping the low 16 bits through the char cast. At index 0 the product is 0, so the
            // first char is just table[start] XOR key. A wrapped long product still has exact low
            // 16 bits, so overflow changes nothing.
            chars[index] = (char) (int) (encodedChars[start + index] ^ index * decodeKey ^ key);
        }
        // The String copies the array, so the local buffer is not shared with the result.
        String s = new String(chars);
        int endStep = opaqueCounter + 37;
        opaqueSeed = endStep % 128;
        int endParity = endStep % 2;
        return s;
    }

    /**
     * Rethrows any throwable without wrapping. T is erased, so the cast to T is never checked, and
     * the original object propagates even when it is a checked exception. The RuntimeException
     * return type only lets callers write throw rethrow(x) so the compiler sees the path end. The
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the hash code that Object.hashCode gives for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
