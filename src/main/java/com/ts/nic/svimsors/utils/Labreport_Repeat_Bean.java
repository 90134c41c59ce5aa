/*
 * Holds one sub-test row of a lab report as text, with name, result, unit, both range limits and a
 * verification comment, plus a raw list. Accessors store and return values unchanged with no
 * checks, and every field is null until set.
 */
package com.ts.nic.svimsors.utils;

import java.util.ArrayList;

public class Labreport_Repeat_Bean {

    private String sub_test_name,subtest_result,subtest_result_unit,verification_comment,normal_upper_range,normal_lower_range;

    public void setSub_test_name(String sub_test_name) {
        this.sub_test_name = sub_test_name;
    }
    public void set_subtest_result(String subtest_result) {
        this.subtest_result = subtest_result;
    }
    public void set_subtest_result_unit(String subtest_result_unit) {
        this.subtest_result_unit = subtest_result_unit;
    }
    public void set_normal_upper_range(String normal_upper_range) {
        this.normal_upper_range = normal_upper_range;
    }
    public void set_normal_lower_range(String normal_lower_range) {
        this.normal_lower_range = normal_lower_range;
    }
    public void set_verification_comment(String verification_comment) {
        this.verification_comment = verification_comment;
    }



    public String getSub_test_name() {
        return sub_test_name;
    }
    public String get_subtest_result() {
        return subtest_result;
    }
    public String get_subtest_result_unit() {
        return subtest_result_unit;
    }
    public String get_normal_upper_range() {
        return normal_upper_range;
    }
    public String get_normal_lower_range() {
        return normal_lower_range;
    }
    public String get_verification_comment() {
        return verification_comment;
    }


    /**
     * Has no access modifier, so classes in this package can read or replace the list directly as
     * well as through the accessors below; the raw type leaves element types unchecked.
     */
    ArrayList array_repeat_bean;

    public ArrayList get_array_repeat_bean() {
        return array_repeat_bean;
    }
    /**
     * Keeps the caller's reference, so later changes to that list show here.
     */
    public void set_array_repeat_bean(ArrayList array_repeat_bean) {
        this.array_repeat_bean = array_repeat_bean;
    }

}
