/*
 * Builds a fixed lookup from tag ids to string resource ids, grouped by label: first language
 * (label 1), adept (label 4) and specialty (label 32). The constructor fills three SparseArrays
 * once. The lookup methods then pick an array by label id, or search all three by tag id, and
 * return a resource id, the stored text, or every tag of a label in ascending id order. The accent
 * label id 15 has no array here, so label-based lookups treat it like an unknown label.
 */
package com.galvetix.galvetix_android.tutor.tag;

import android.util.SparseArray;

import com.galvetix.galvetix_android.R;

import java.util.LinkedList;
import java.util.List;

public class TagManager {
    /**
     * These label ids match the JSON keys mapped in TagCombinedList.
     */
    public static final int LABEL_ID_FIRST_LANGUAGE = 1;
    public static final int LABEL_ID_ADEPT = 4;
    public static final int LABEL_ID_ACCENT = 15;
    public static final int LABEL_ID_SPECIALTY = 32;

    /**
     * Each array maps a tag id to its Tag; keys stay in ascending order, which fixes the order of
     * the lists built below.
     */
    private SparseArray<Tag> adeptTextArray = new SparseArray<>();
    private SparseArray<Tag> specialtyTextArray = new SparseArray<>();
    private SparseArray<Tag> firstLanguageTextArray = new SparseArray<>();

    public TagManager() {
        initArray();
    }

    /**
     * Tag ids do not overlap across groups (2-3, 5-31, 33-50), which lets getTagTextResId(int)
     * search every array by tag id alone. Within each array, keys are appended in increasing
     * order, so SparseArray.append can add each one at the end.
     */
    private void initArray() {
        firstLanguageTextArray.append(2, createNewTag(2, R.string.English));
        firstLanguageTextArray.append(3, createNewTag(3, R.string.Chinese));

        adeptTextArray.append(5, createNewTag(5, R.string.yoga));
        adeptTextArray.append(6, createNewTag(6, R.string.fitness));
        adeptTextArray.append(7, createNewTag(7, R.string.aerobics));
        adeptTextArray.append(8, createNewTag(8, R.string.jogging));
        adeptTextArray.append(9, createNewTag(9, R.string.stretching));
        adeptTextArray.append(10, createNewTag(10, R.string.ballet));
        adeptTextArray.append(11, createNewTag(11, R.string.wrestling));
        adeptTextArray.append(12, createNewTag(12, R.string.pole_dancing));
        adeptTextArray.append(13, createNewTag(13, R.string.latin));
        adeptTextArray.append(14, createNewTag(14, R.string.belly_dance));
        adeptTextArray.append(15, createNewTag(15, R.string.children_dance));
        adeptTextArray.append(16, createNewTag(16, R.string.jazz_dance));
        adeptTextArray.append(17, createNewTag(17, R.string.hip_hop));
        adeptTextArray.append(18, createNewTag(18, R.string.classical_dance));
        adeptTextArray.append(19, createNewTag(19, R.string.modern_dance));
        adeptTextArray.append(20, createNewTag(20, R.string.spinning));
        adeptTextArray.append(21, createNewTag(21, R.string.fitness_training));
        adeptTextArray.append(22, createNewTag(22, R.string.tennis));
        adeptTextArray.append(23, createNewTag(23, R.string.badminton));
        adeptTextArray.append(24, createNewTag(24, R.string.table_tennis));
        adeptTextArray.append(25, createNewTag(25, R.string.crossfit));
        adeptTextArray.append(26, createNewTag(26, R.string.kettlebells));
        adeptTextArray.append(27, createNewTag(27, R.string.office_training));
        adeptTextArray.append(28, createNewTag(28, R.string.correct_posture));
        adeptTextArray.append(29, createNewTag(29, R.string.tai_chi));
        adeptTextArray.append(30, createNewTag(30, R.string.wing_chun));
        adeptTextArray.append(31, createNewTag(31, R.string.taekwondo));

        specialtyTextArray.append(33, createNewTag(33, R.string.good_figure));
        specialtyTextArray.append(34, createNewTag(34, R.string.beautiful));
        specialtyTextArray.append(35, createNewTag(35, R.string.warm));
        specialtyTextArray.append(36, createNewTag(36, R.string.cool));
        specialtyTextArray.append(37, createNewTag(37, R.string.funny));
        specialtyTextArray.append(38, createNewTag(38, R.string.bottom));
        specialtyTextArray.append(39, createNewTag(39, R.string.arms));
        specialtyTextArray.append(40, createNewTag(40, R.string.a4_waist));
        specialtyTextArray.append(41, createNewTag(41, R.string.vest_line));
        specialtyTextArray.append(42, createNewTag(42, R.string.mermaid_line));
        specialtyTextArray.append(43, createNewTag(43, R.string.chocolate_abs));
        specialtyTextArray.append(44, createNewTag(44, R.string.pecs));
        specialtyTextArray.append(45, createNewTag(45, R.string.soft));
        specialtyTextArray.append(46, createNewTag(46, R.string.gentle));
        specialtyTextArray.append(47, createNewTag(47, R.string.beauty_back));
        specialtyTextArray.append(48, createNewTag(48, R.string.muscle_gain));
        specialtyTextArray.append(49, createNewTag(49, R.string.fat_loss));
        specialtyTextArray.append(50, createNewTag(50, R.string.health_food));
    }

    /**
     * Picks the array for the label and returns that Tag's resource id. The tag id must be a key
     * of that array, because get returns null for an absent key and the chained call then throws.
     * Labels with no array, accent included, return R.string.unknow. Example: label 4 with tag 22
     * gives R.string.tennis.
     */
    public int getTagTextResId(int labelId, int tagId) {
        int resId;
        switch (labelId) {
            case LABEL_ID_FIRST_LANGUAGE:
                resId = firstLanguageTextArray.get(tagId).getTagResId();
                break;
            case LABEL_ID_ADEPT:
                resId = adeptTextArray.get(tagId).getTagResId();
                break;
            case LABEL_ID_SPECIALTY:
                resId = specialtyTextArray.get(tagId).getTagResId();
                break;
            default:
                resId = R.string.unknow;
        }
        return resId;
    }

    /**
     * Uses the same label selection but returns the Tag's text field; an unmatched label leaves
     * the empty-string default.
     */
    public String getTagText(int labelId, int tagId) {
        String text = "";
        switch (labelId) {
            case LABEL_ID_FIRST_LANGUAGE:
                text = firstLanguageTextArray.get(tagId).getTag();
                break;
            case LABEL_ID_ADEPT:
                text = adeptTextArray.get(tagId).getTag();
                break;
            case LABEL_ID_SPECIALTY:
                text = specialtyTextArray.get(tagId).getTag();
                break;
        }
        return text;
    }

    /**
     * Searches adept, then first language, then specialty for the tag id, and falls back to
     * R.string.unknow. Example: 3 misses adept, hits first language and gives R.string.Chinese; 32
     * is in no array and gives R.string.unknow.
     */
    public int getTagTextResId(int tagId) {
        int resId;
        if (adeptTextArray.get(tagId) != null) {
            resId = adeptTextArray.get(tagId).getTagResId();
        } else if (firstLanguageTextArray.get(tagId) != null) {
            resId = firstLanguageTextArray.get(tagId).getTagResId();
        } else if (specialtyTextArray.get(tagId) != null) {
            resId = specialtyTextArray.get(tagId).getTagResId();
        } else {
            resId = R.string.unknow;
        }
        return resId;
    }

    /**
     * Handles only first language and adept; any other label, specialty included, returns null
     * rather than an empty list.
     */
    public List<Integer> getAllTagTextList(int labelId) {
        List<Integer> list = null;
        switch (labelId) {
            case LABEL_ID_FIRST_LANGUAGE:
                list = createTextList(firstLanguageTextArray);
                break;
            case LABEL_ID_ADEPT:
                list = createTextList(adeptTextArray);
                break;
        }
        return list;
    }

    /**
     * Covers the three labels that have arrays; any other label returns null. Each call builds a
     * new list, but its elements are the same Tag objects held in the arrays, so changing one
     * changes later lookups.
     */
    public List<Tag> getAllTagList(int labelId) {
        List<Tag> list = null;
        switch (labelId) {
            case LABEL_ID_FIRST_LANGUAGE:
                list = createTagList(firstLanguageTextArray);
                break;
            case LABEL_ID_ADEPT:
                list = createTagList(adeptTextArray);
                break;
            case LABEL_ID_SPECIALTY:
                list = createTagList(specialtyTextArray);
        }
        return list;
    }

    public Tag createNewTag(int id, int resId) {
        return new Tag(id, resId);
    }

    /**
     * Walks the array by index; keyAt(i) followed by get yields the value at index i. Resource ids
     * therefore come out in ascending tag-id order: adept yields yoga first (5) and taekwondo last
     * (31).
     */
    public List<Integer> createTextList(SparseArray<Tag> array) {
        LinkedList<Integer> linkedList = new LinkedList<>();
        for (int i = 0; i < array.size(); i++) {
            linkedList.add(array.get(array.keyAt(i)).getTagResId());
        }
        return linkedList;
    }

    /**
     * Uses the same index walk as createTextList but keeps the Tag objects themselves.
     */
    public List<Tag> createTagList(SparseArray<Tag> array) {
        LinkedList<Tag> linkedList = new LinkedList<>();
        for (int i = 0; i < array.size(); i++) {
            linkedList.add(array.get(array.keyAt(i)));
        }
        return linkedList;
    }
}
