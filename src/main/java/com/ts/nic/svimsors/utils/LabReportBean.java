/*
 * Holds one lab report's values as text, covering patient, sample, test result, reference range
 * and verification details, plus a list of strings. Every field starts as null and is set and read
 * through plain accessors with no checks or conversion, so a getter returns exactly the last value
 * given, or null if its setter was never called.
 */
package com.ts.nic.svimsors.utils;

import java.util.ArrayList;

/**
 * Declaration of LabReport Parameters (Setter and Getter).
 */

public class LabReportBean {

    /**
     * All values are Strings, including age, dates and range limits, so a caller must parse them
     * before comparing; as text, "10" sorts before "9".
     */
    private String sub_test_name,lab_reference_no,subtest_result,subtest_result_unit,verify_date,descriptive_contents;
    private String daily_sampleno,daily_sampleno_str,verifyby,unit_incharge,reportdate,lab_id,age,psex,normal_upper_range;
    private String sample_type_desc,lab_name,ward_name,sample_received_time,normal_lower_range,sample_collection_datetime;
    private String sample_received_by_name,department,sample_received_by,reg_date,reg_no,verification_comment,pname;
    private String unit_name,examinationdate;

    /**
     * Returns the stored list itself under a raw type, so changes made through it show in this
     * bean, and its elements come back as Object.
     */
    public ArrayList getArray_list_html() {
        return array_list_html;
    }

    /**
     * Keeps the given reference rather than a copy; the raw parameter lets any ArrayList in, and
     * the compiler does not check that its elements are Strings.
     */
    public void setArray_list_html(ArrayList array_list_html) {
        this.array_list_html = array_list_html;
    }

    /**
     * Null until setArray_list_html is called.
     */
    private ArrayList<String> array_list_html;



    /**
     * Each setter stores its argument as is, including null or an empty string, and replaces any
     * earlier value.
     */
    public void setSub_test_name(String sub_test_name) {
        this.sub_test_name = sub_test_name;
    }
    public void set_lab_reference_no(String lab_reference_no) {
        this.lab_reference_no = lab_reference_no;
    }
    public void set_subtest_result(String subtest_result) {
        this.subtest_result = subtest_result;
    }
    public void set_subtest_result_unit(String subtest_result_unit) {
        this.subtest_result_unit = subtest_result_unit;
    }
    public void set_verify_date(String verify_date) {
        this.verify_date = verify_date;
    }
    public void set_descriptive_contents(String descriptive_contents) {
        this.descriptive_contents = descriptive_contents;
    }
    public void set_daily_sampleno_str(String daily_sampleno_str) {
        this.daily_sampleno_str = daily_sampleno_str;
    }
    public void set_daily_sampleno(String daily_sampleno) {
        this.daily_sampleno = daily_sampleno;
    }
    public void set_verifyby(String verifyby) {
        this.verifyby = verifyby;
    }
    public void set_unit_incharge(String unit_incharge) {
        this.unit_incharge = unit_incharge;
    }
    public void set_reportdate(String reportdate) {
        this.reportdate = reportdate;
    }
    public void set_lab_id(String lab_id) {
        this.lab_id = lab_id;
    }
    public void set_age(String age) {
        this.age = age;
    }
    public void set_psex(String psex) {
        this.psex = psex;
    }
    /**
     * Nothing checks this limit against normal_lower_range; an upper limit below the lower one is
     * stored as given.
     */
    public void set_normal_upper_range(String normal_upper_range) {
        this.normal_upper_range = normal_upper_range;
    }
    public void set_sample_type_desc(String sample_type_desc) {
        this.sample_type_desc = sample_type_desc;
    }
    public void set_lab_name(String lab_name) {
        this.lab_name = lab_name;
    }
    public void set_ward_name(String ward_name) {
        this.ward_name = ward_name;
    }
    public void set_sample_received_time(String sample_received_time) {
        this.sample_received_time = sample_received_time;
    }
    public void set_examinationdate(String examinationdate) {
        this.examinationdate = examinationdate;
    }
    /**
     * Pairs with normal_upper_range; both are free text and either may stay null when only one
     * limit is set.
     */
    public void set_normal_lower_range(String normal_lower_range) {
        this.normal_lower_range = normal_lower_range;
    }
    public void set_sample_collection_datetime(String sample_collection_datetime) {
        this.sample_collection_datetime = sample_collection_datetime;
    }
    public void set_sample_received_by_name(String sample_received_by_name) {
        this.sample_received_by_name = sample_received_by_name;
    }
    public void set_department(String department) {
        this.department = department;
    }
    public void set_sample_received_by(String sample_received_by) {
        this.sample_received_by = sample_received_by;
    }
    public void set_reg_date(String reg_date) {
        this.reg_date = reg_date;
    }
    public void set_reg_no(String reg_no) {
        this.reg_no = reg_no;
    }
    public void set_verification_comment(String verification_comment) {
        this.verification_comment = verification_comment;
    }
    public void set_pname(String pname) {
        this.pname = pname;
    }
    public void set_unit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    /**
     * Each getter returns its field directly, so it yields null until the matching setter has run.
     */
    public String getSub_test_name() {
        return sub_test_name;
    }
    public String get_subtest_result() {
        return subtest_result;
    }
    public String get_subtest_result_unit() {
        return subtest_result_unit;
    }
    public String get_descriptive_contents() {
        return descriptive_contents;
    }
    public String get_daily_sampleno_str() {
        return daily_sampleno_str;
    }
    public String get_verifyby() {
        return verifyby;
    }
    public String get_unit_incharge() {
        return unit_incharge;
    }
    public String get_reportdate() {
        return reportdate;
    }
    public String get_age() {
        return age;
    }
    public String get_psex() {
        return psex;
    }
    /**
     * Returns the upper limit exactly as set, without trimming or parsing.
     */
    public String get_normal_upper_range() {
        return normal_upper_range;
    }
    public String get_sample_type_desc() {
        return sample_type_desc;
    }
    public String get_lab_name() {
        return lab_name;
    }
    public String get_ward_name() {
        return ward_name;
    }
    public String get_sample_received_time() {
        return sample_received_time;
    }
    public String get_normal_lower_range() {
        return normal_lower_range;
    }
    public String get_sample_collection_datetime() {
        return sample_collection_datetime;
    }
    public String get_department() { return department;  }
    public String get_reg_date() {
        return reg_date;
    }
    public String get_reg_no() {
        return reg_no;
    }
    public String get_verification_comment() {
        return verification_comment;
    }
    public String get_pname() {
        return pname;
    }
    public String get_unit_name() {
        return unit_name;
    }
    /**
     * Returns daily_sampleno, which is kept apart from daily_sampleno_str; setting one does not
     * change the other.
     */
    public String get_daily_sampleno() {  return daily_sampleno;  }
}
