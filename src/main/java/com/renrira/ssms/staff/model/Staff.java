/*
 * Holds one staff member's profile and lets it travel between Android components as a Parcel. The
 * profile covers personal, family, contact, official and transport fields, plus subjects and leave
 * balances. The protected Parcel constructor and writeToParcel must handle the same fields in the
 * same order, because a Parcel carries values by position, not by name. Two static methods request
 * data through StaffService and hand the Call to Entity's callService together with the class to
 * produce. isPersonalDetailEmpty and isOfficialDetailEmpty report whether whole groups of fields
 * are blank, treating null and empty strings alike.
 */
package com.renrira.ssms.staff.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.model.LeaveType;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.onlinelecture.model.MeetingCredential;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.staff.service.StaffService;
import com.renrira.ssms.user.model.Entity;

import retrofit2.Call;

/**
 * Extends Entity, whose callService the static fetch methods use; the only declared constructor is
 * the protected one that reads from a Parcel.
 */
public class Staff extends Entity implements Parcelable {
    /**
     * Parcelable needs this public static CREATOR so Android can rebuild Staff objects and arrays
     * from a Parcel.
     */
    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new Staff(in);
        }

        @Override
        public Staff[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new Staff[size];
        }
    };
    /**
     * Key of this record, carried through the Parcel as a long; it is 0 until set, because long
     * fields default to zero.
     */
    private long pk;
    /**
     * Stored apart from first_name and last_name; no method here joins or splits them.
     */
    private String name;
    private String first_name;
    private String last_name;
    private String gender;
    private String formatted_dob;
    private String phone;
    private String spouse_name;
    /**
     * Key of the assigned vehicle, paired with vehicle_name; like every long field here it is 0
     * until assigned.
     */
    private long vehicle_pk;
    private String vehicle_name;
    /**
     * Booleans such as this one travel through the Parcel as a single byte, 1 for true and 0 for
     * false, and any nonzero byte is read back as true.
     */
    private boolean authorised;
    private boolean birthday_shown;
    private String card_no;
    private String tracking_url;
    private String blood_group;
    private String user_name;
    /**
     * Counted by isPersonalDetailEmpty and written into the Parcel like the other strings.
     */
    private String password;
    private String pin_code;
    private String address;
    private String uan_no;
    private String email;
    private String dob;
    private String mobile;
    private String adhaar_card_no;
    private String father_name;
    private String mother_name;
    private String mother_phone;
    private String father_phone;
    private String marital_status;
    private String category;
    private String religion;
    private String father_salutation;
    private String mother_salutation;
    private String father_image;
    private String mother_image;
    private String photo;
    private String city;
    private String state;
    /**
     * Written with writeStringArray and rebuilt with createStringArray, so a null array comes back
     * as null rather than empty.
     */
    private String[] sections;
    private String doj;
    private String qualification;
    private String code;
    private String department;
    private String designation;
    private String pan_no;
    private String pf_no;
    /**
     * Selection flag exposed through isChecked and setChecked; it survives a Parcel round trip as
     * one byte.
     */
    private boolean isChecked;
    private boolean verified;
    /**
     * Filled through setSubjects; Subject is the nested Parcelable type declared below.
     */
    private Subject[] subjects;
    /**
     * Each LeaveType is written with writeTypedArray and recreated through LeaveType.CREATOR, so
     * LeaveType must be Parcelable with a matching CREATOR.
     */
    private LeaveType[] leave_bal;

    private long user_pk;

    /**
     * Reads every value in exactly the order writeToParcel writes them; adding, removing or
     * reordering a read without the same change there shifts each later value onto the wrong
     * field.
     */
    protected Staff(Parcel in) {
        doj = in.readString();
        qualification = in.readString();
        code = in.readString();
        department = in.readString();
        designation = in.readString();
        pf_no = in.readString();
        pan_no = in.readString();
        spouse_name = in.readString();
        // A null leave_bal comes back as null, because writeTypedArray records a null array as
        // length -1.
        leave_bal = in.createTypedArray(LeaveType.CREATOR);
        sections = in.createStringArray();
        user_name = in.readString();
        password = in.readString();
        // First long in the stream; its place between password and name must match writeLong(pk)
        // in writeToParcel.
        pk = in.readLong();
        name = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        gender = in.readString();
        email = in.readString();
        dob = in.readString();
        formatted_dob = in.readString();
        mobile = in.readString();
        phone = in.readString();
        adhaar_card_no = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written for isChecked.
        isChecked = in.readByte() != 0;
        address = in.readString();
        father_name = in.readString();
        father_salutation = in.readString();
        city = in.readString();
        verified = in.readByte() != 0;
        // vehicle_pk sits between the verified byte and vehicle_name; reading it at any other
        // point would mix a long with string data.
        vehicle_pk = in.readLong();
        vehicle_name = in.readString();
        authorised = in.readByte() != 0;
        birthday_shown = in.readByte() != 0;
        state = in.readString();
        card_no = in.readString();
        tracking_url = in.readString();
        blood_group = in.readString();
        pin_code = in.readString();
        mother_salutation = in.readString();
        mother_name = in.readString();
        mother_phone = in.readString();
        father_phone = in.readString();
        marital_status = in.readString();
        category = in.readString();
        religion = in.readString();
        father_image = in.readString();
        mother_image = in.readString();
        photo = in.readString();
        // user_pk and uan_no are the last two values, so new fields belong after them in both this
        // constructor and writeToParcel.
        user_pk = in.readLong();
        uan_no = in.readString();
    }

    /**
     * Builds a fresh StaffService on each call and requests the profile for the given token, with
     * the literal "mobile" as first argument; the outcome reaches callback through callService,
     * with Staff.class as the type to produce.
     */
    public static void myProfile(Context context, String token, final Callback<Staff> callback) {
        StaffService service = ServiceLoader.createService(StaffService.class);
        Call<ZResponse> call = service.myProfile("mobile", token);
        callService(context, callback, call, false, Staff.class);
    }

    /**
     * Same flow as myProfile, but for the given userPk and with MeetingCredential[].class, so
     * callback receives an array.
     */
    public static void meetingCredential(Context context, String token, long userPk, final Callback<MeetingCredential[]> callback) {
        StaffService service = ServiceLoader.createService(StaffService.class);
        Call<ZResponse> call = service.meetingCredential("mobile", token, userPk);
        callService(context, callback, call, false, MeetingCredential[].class);
    }

    /**
     * Returns false at the first of ten fields that holds text, and true only when all ten are
     * null or empty; a string of spaces such as " " counts as filled, because isEmpty checks only
     * the length.
     */
    public boolean isPersonalDetailEmpty() {
        // The null test has to come first; calling isEmpty on a null field would throw
        // NullPointerException.
        if (dob != null && !dob.isEmpty()) return false;
        if (father_name != null && !father_name.isEmpty()) return false;
        if (address != null && !address.isEmpty()) return false;
        if (email != null && !email.isEmpty()) return false;
        if (mobile != null && !mobile.isEmpty()) return false;
        if (adhaar_card_no != null && !adhaar_card_no.isEmpty()) return false;
        if (user_name != null && !user_name.isEmpty()) return false;
        if (password != null && !password.isEmpty()) return false;
        if (qualification != null && !qualification.isEmpty()) return false;
        // The last check sits in the return: once every earlier field is blank, the result depends
        // on spouse_name alone, so spouse_name "x" gives false.
        return spouse_name == null || spouse_name.isEmpty();
    }

    /**
     * Same scheme over six fields: doj, department, designation, pan_no, uan_no and pf_no. code is
     * not checked. For example, only pan_no set gives false, and all six null or "" gives true.
     */
    public boolean isOfficialDetailEmpty() {
        if (doj != null && !doj.isEmpty()) return false;
        if (department != null && !department.isEmpty()) return false;
        if (designation != null && !designation.isEmpty()) return false;
        if (pan_no != null && !pan_no.isEmpty()) return false;
        if (uan_no != null && !uan_no.isEmpty()) return false;
        return pf_no == null || pf_no.isEmpty();
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setPf_no(String pf_no) {
        this.pf_no = pf_no;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
    }

    public void setSpouse_name(String spouse_name) {
        this.spouse_name = spouse_name;
    }

    public void setLeave_bal(LeaveType[] leave_bal) {
        this.leave_bal = leave_bal;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this Staff.
     */
    public String[] getSections() {
        return sections;
    }

    public Subject[] getSubjects() {
        return subjects;
    }

    public void setSubjects(Subject[] subjects) {
        this.subjects = subjects;
    }

    public LeaveType[] getLeave_bal() {
        return leave_bal;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFormatted_dob() {
        return formatted_dob;
    }

    public void setFormatted_dob(String formatted_dob) {
        this.formatted_dob = formatted_dob;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getFather_salutation() {
        return father_salutation;
    }

    public void setFather_salutation(String father_salutation) {
        this.father_salutation = father_salutation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public long getVehicle_pk() {
        return vehicle_pk;
    }

    public void setVehicle_pk(long vehicle_pk) {
        this.vehicle_pk = vehicle_pk;
    }

    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdhaar_card_no(String adhaar_card_no) {
        this.adhaar_card_no = adhaar_card_no;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public boolean isAuthorised() {
        return authorised;
    }

    public void setAuthorised(boolean authorised) {
        this.authorised = authorised;
    }

    public boolean isBirthday_shown() {
        return birthday_shown;
    }

    public void setBirthday_shown(boolean birthday_shown) {
        this.birthday_shown = birthday_shown;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getTracking_url() {
        return tracking_url;
    }

    public void setTracking_url(String tracking_url) {
        this.tracking_url = tracking_url;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getMother_salutation() {
        return mother_salutation;
    }

    public void setMother_salutation(String mother_salutation) {
        this.mother_salutation = mother_salutation;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public String getMother_phone() {
        return mother_phone;
    }

    public void setMother_phone(String mother_phone) {
        this.mother_phone = mother_phone;
    }

    public String getFather_phone() {
        return father_phone;
    }

    public void setFather_phone(String father_phone) {
        this.father_phone = father_phone;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getFather_image() {
        return father_image;
    }

    public void setFather_image(String father_image) {
        this.father_image = father_image;
    }

    public String getMother_image() {
        return mother_image;
    }

    public void setMother_image(String mother_image) {
        this.mother_image = mother_image;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getUser_pk() {
        return user_pk;
    }

    public void setUser_pk(long user_pk) {
        this.user_pk = user_pk;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getUan_no() {
        return uan_no;
    }

    public void setUan_no(String uan_no) {
        this.uan_no = uan_no;
    }

    public void setSections(String[] sections) {
        this.sections = sections;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDepartment() {
        return department;
    }

    public String getDoj() {
        return doj;
    }

    public String getQualification() {
        return qualification;
    }

    public String getPf_no() {
        return pf_no;
    }

    public String getPan_no() {
        return pan_no;
    }

    public String getSpouse_name() {
        return spouse_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getAdhaar_card_no() {
        return adhaar_card_no;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.doj);
        parcel.writeString(this.qualification);
        parcel.writeString(this.code);
        parcel.writeString(this.department);
        parcel.writeString(this.designation);
        parcel.writeString(this.pf_no);
        parcel.writeString(this.pan_no);
        parcel.writeString(this.spouse_name);
        // Passes the flags to each LeaveType's writeToParcel and writes -1 in place of a length
        // when leave_bal is null.
        parcel.writeTypedArray(this.leave_bal, i);
        parcel.writeStringArray(this.sections);
        parcel.writeString(this.user_name);
        parcel.writeString(this.password);
        // The only writeLong calls are for pk here, vehicle_pk and user_pk, and each must line up
        // with a readLong at the same position.
        parcel.writeLong(this.pk);
        parcel.writeString(this.name);
        parcel.writeString(this.first_name);
        parcel.writeString(this.last_name);
        parcel.writeString(this.gender);
        parcel.writeString(this.email);
        parcel.writeString(this.dob);
        parcel.writeString(this.formatted_dob);
        parcel.writeString(this.mobile);
        parcel.writeString(this.phone);
        parcel.writeString(this.adhaar_card_no);
        // Four booleans are written as bytes: isChecked, verified, authorised and birthday_shown.
        // Each sits at the same spot where the constructor reads its byte.
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
        parcel.writeString(this.address);
        parcel.writeString(this.father_name);
        parcel.writeString(this.father_salutation);
        parcel.writeString(this.city);
        parcel.writeByte((byte) (this.verified ? 1 : 0));
        parcel.writeLong(this.vehicle_pk);
        parcel.writeString(this.vehicle_name);
        parcel.writeByte((byte) (this.authorised ? 1 : 0));
        parcel.writeByte((byte) (this.birthday_shown ? 1 : 0));
        parcel.writeString(this.state);
        parcel.writeString(this.card_no);
        parcel.writeString(this.tracking_url);
        parcel.writeString(this.blood_group);
        parcel.writeString(this.pin_code);
        parcel.writeString(this.mother_salutation);
        parcel.writeString(this.mother_name);
        parcel.writeString(this.mother_phone);
        parcel.writeString(this.father_phone);
        parcel.writeString(this.marital_status);
        parcel.writeString(this.category);
        parcel.writeString(this.religion);
        parcel.writeString(this.father_image);
        parcel.writeString(this.mother_image);
        parcel.writeString(this.photo);
        parcel.writeLong(this.user_pk);
        parcel.writeString(this.uan_no);
    }

    /**
     * A subject name paired with a class name, parcelled as two strings; it is nested and static,
     * so it needs no enclosing Staff instance.
     */
    public static class Subject implements Parcelable {
        /**
         * Lets Android rebuild Subject values and arrays from a Parcel, as Staff.CREATOR does for
         * the outer type.
         */
        public static final Creator<Subject> CREATOR = new Creator<Subject>() {
            @Override
            public Subject createFromParcel(Parcel in) {
                return new Subject(in);
            }

            @Override
            public Subject[] newArray(int size) {
                return new Subject[size];
            }
        };
        private String subject_name;
        private String class_name;

        /**
         * The only declared constructor; it reads subject_name and then class_name, the same order
         * writeToParcel uses.
         */
        protected Subject(Parcel in) {
            subject_name = in.readString();
            class_name = in.readString();
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(subject_name);
            parcel.writeString(class_name);
        }
    }
}
