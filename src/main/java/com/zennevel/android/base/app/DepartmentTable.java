/*
 * Builds a fixed two-level catalogue of hospital departments keyed by id. getDepartments creates a
 * new SparseArray on each call and fills ids 1 through 96 in ascending order, storing each entry
 * under its own id. Entries whose third constructor argument is 0 head a group, and every other
 * entry carries the id of the nearest group head listed before it. The group-head ids are the same
 * values named in FusionCode.Department, so those constants can be used as keys here.
 */
package com.zennevel.android.base.app;

import android.util.SparseArray;

import com.zennevel.android.base.model.Department;

/**
 * Holds no state; the single static method is the only way in.
 */
public class DepartmentTable {
    /**
     * Returns a freshly built array each time, so a caller that edits its result changes nothing
     * other callers see, and each call repeats all 96 allocations. Looking up an id outside 1 to
     * 96, such as 0, yields null.
     */
    public static SparseArray<Department> getDepartments() {
        SparseArray<Department> departments = new SparseArray<Department>();
        // Keys go in rising order, so each put lands at the end of SparseArray's sorted key array
        // without shifting earlier entries. The first argument repeats the key; keep the two equal
        // when adding rows, since nothing here checks them.
        departments.put(1, new Department(1, "内科", 0));
        departments.put(2, new Department(2, "呼吸内科", 1));
        departments.put(3, new Department(3, "消化内科", 1));
        departments.put(4, new Department(4, "神经内科", 1));
        departments.put(5, new Department(5, "心血管内科", 1));
        departments.put(6, new Department(6, "肾内科", 1));
        departments.put(7, new Department(7, "血液内科", 1));
        departments.put(8, new Department(8, "免疫科", 1));
        departments.put(9, new Department(9, "内分泌科", 1));
        departments.put(10, new Department(10, "抗生素", 1));
        departments.put(11, new Department(11, "风湿免疫", 1));
        departments.put(12, new Department(12, "高血压", 1));

        // A new group starts wherever the third argument is 0; its id is the number its members
        // carry, here 13 for ids 14 to 24.
        departments.put(13, new Department(13, "外科", 0));
        departments.put(14, new Department(14, "普外科", 13));
        departments.put(15, new Department(15, "神经外科", 13));
        departments.put(16, new Department(16, "心胸外科", 13));
        departments.put(17, new Department(17, "泌尿外科", 13));
        departments.put(18, new Department(18, "心血管外科", 13));
        departments.put(19, new Department(19, "乳腺外科", 13));
        departments.put(20, new Department(20, "肝胆外科", 13));
        departments.put(21, new Department(21, "器官移植", 13));
        departments.put(22, new Department(22, "肛肠外科", 13));
        departments.put(23, new Department(23, "烧伤科", 13));
        departments.put(24, new Department(24, "骨外科", 13));

        departments.put(25, new Department(25, "妇产科", 0));
        departments.put(26, new Department(26, "妇科", 25));
        departments.put(27, new Department(27, "产科", 25));
        departments.put(28, new Department(28, "计划生育", 25));
        departments.put(29, new Department(29, "妇幼保健", 25));

        // No entry carries 30 as its third argument, so this head has no members; 73, 74 and 75
        // below are the same.
        departments.put(30, new Department(30, "男科", 0));

        departments.put(31, new Department(31, "儿科", 0));
        departments.put(32, new Department(32, "儿科综合", 31));
        departments.put(33, new Department(33, "小儿内科", 31));
        departments.put(34, new Department(34, "小儿外科", 31));
        departments.put(35, new Department(35, "新生儿科", 31));
        departments.put(36, new Department(36, "儿童营养保健科", 31));

        departments.put(37, new Department(37, "五官科", 0));
        departments.put(38, new Department(38, "耳鼻喉科", 37));
        departments.put(39, new Department(39, "眼科", 37));
        departments.put(40, new Department(40, "口腔科", 37));
        departments.put(41, new Department(41, "颌面外科", 37));

        departments.put(42, new Department(42, "肿瘤科", 0));
        departments.put(43, new Department(43, "肿瘤内科", 42));
        departments.put(44, new Department(44, "肿瘤外科", 42));
        departments.put(45, new Department(45, "肿瘤妇科", 42));
        departments.put(46, new Department(46, "骨肿瘤科", 42));
        departments.put(47, new Department(47, "放疗科", 42));
        departments.put(48, new Department(48, "肿瘤康复科", 42));
        departments.put(49, new Department(49, "肿瘤综合科", 42));

        departments.put(50, new Department(50, "皮肤性病科", 0));
        departments.put(51, new Department(51, "皮肤科", 50));
        departments.put(52, new Department(52, "性病科", 50));

        departments.put(53, new Department(53, "中医科", 0));
        departments.put(54, new Department(54, "中医全科", 53));
        departments.put(55, new Department(55, "中医内科", 53));
        departments.put(56, new Department(56, "中医外科", 53));
        departments.put(57, new Department(57, "中医妇科", 53));
        departments.put(58, new Department(58, "中医儿科", 53));
        departments.put(59, new Department(59, "中医保健科", 53));
        departments.put(60, new Department(60, "针灸按摩科", 53));
        departments.put(61, new Department(61, "中医骨伤科", 53));
        departments.put(62, new Department(62, "中医肿瘤科", 53));
        departments.put(63, new Department(63, "推拿科", 53));
        departments.put(64, new Department(64, "中医五官科", 53));

        departments.put(65, new Department(65, "传染科", 0));
        departments.put(66, new Department(66, "肝病科", 65));
        departments.put(67, new Department(67, "艾滋病科", 65));
        departments.put(68, new Department(68, "结核病", 65));
        departments.put(69, new Department(69, "寄生虫", 65));

        // 精神心理科
        departments.put(70, new Department(70, "精神心理科", 0));
        // The line comment above only labels the block; 71 and 72 belong to 70 because of their
        // third argument.
        departments.put(71, new Department(71, "精神科", 70));
        departments.put(72, new Department(72, "心理咨询科", 70));

        departments.put(73, new Department(73, "整形美容科", 0));
        departments.put(74, new Department(74, "营养科", 0));
        departments.put(75, new Department(75, "生殖中心", 0));

        // 麻醉医学科
        departments.put(76, new Department(76, "麻醉医学科", 0));
        departments.put(77, new Department(77, "麻醉科", 76));
        departments.put(78, new Department(78, "疼痛科", 76));

        departments.put(79, new Department(79, "医学影像科", 0));
        departments.put(80, new Department(80, "医学科", 79));
        departments.put(81, new Department(81, "放射科", 79));
        departments.put(82, new Department(82, "超声科", 79));
        departments.put(83, new Department(83, "核医学科", 79));

        // Ids 85 to 96 all carry 84, the last head; a department appended at the end takes id 97
        // to keep keys in rising order.
        departments.put(84, new Department(84, "其它科室", 0));
        departments.put(85, new Department(85, "康复科", 84));
        departments.put(86, new Department(86, "药剂科", 84));
        departments.put(87, new Department(87, "护理科", 84));
        departments.put(88, new Department(88, "体检科", 84));
        departments.put(89, new Department(89, "检验科", 84));
        departments.put(90, new Department(90, "急诊科", 84));
        departments.put(91, new Department(91, "公共卫生与预防科", 84));
        departments.put(92, new Department(92, "全科", 84));
        departments.put(93, new Department(93, "设备科", 84));
        departments.put(94, new Department(94, "运动医学科", 84));
        departments.put(95, new Department(95, "老年病门诊", 84));
        departments.put(96, new Department(96, "病理科", 84));

        return departments;
    }
}
