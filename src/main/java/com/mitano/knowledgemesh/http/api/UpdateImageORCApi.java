/*
 * Describes an upload request to "zw-public/ocr/upload" that carries a File and an enums string,
 * together with UpdateImageORCBean, the Gson-mapped response. The response holds an id, a url, an
 * ObjBean of named string fields for company, identity and address data, and three region lists:
 * province, city and area. All three lists use one element shape: code, id, name, pcode and an int
 * status. Callers set the file and enums through chained setters, send the request, then read the
 * result through getters. Any field whose JSON key is absent stays null, or 0 for status.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpdateImageORCApi implements IRequestApi {

    /**
     * enums is sent as a plain string next to the file; no allowed values are defined or checked
     * in this class.
     */
    private String enums;
    /**
     * A File only names a path, so the file's bytes are read when the request is sent and the file
     * must still exist and be readable at that point.
     */
    private File file;

    public UpdateImageORCApi() {
    }

    @Override
    public String getApi() {
        return "zw-public/ocr/upload";
    }

    public UpdateImageORCApi setEnums(String enums) {
        this.enums = enums;
        return this;
    }

    /**
     * Stores the File as given without checking that it exists; passing null clears it, and the
     * instance is returned for chaining with setEnums.
     */
    public UpdateImageORCApi setFile(File file) {
        this.file = file;
        return this;
    }

    /**
     * The getters return the stored lists and objects themselves, not copies, so a caller that
     * edits a returned list changes the bean's own data.
     */
    public static class UpdateImageORCBean {

        /**
         * The three lists use separate element classes with identical fields, so an element of one
         * list cannot be put into another list's type even though their JSON has the same shape.
         */
        private List<AreaBean> area;
        private List<CityBean> city;
        private String id;
        /**
         * obj is null when the response omits it, so callers must check it before calling any
         * ObjBean getter.
         */
        private ObjBean obj;
        private List<ProvinceBean> province;
        private String url;

        public List<AreaBean> getArea() {
            return area;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public String getId() {
            return id;
        }

        public ObjBean getObj() {
            return obj;
        }

        public List<ProvinceBean> getProvince() {
            return province;
        }

        public String getUrl() {
            return url;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public void setProvince(List<ProvinceBean> province) {
            this.province = province;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Holds the flat address strings (province, city, area, town, detail and address) and the
         * same kind of parts grouped in addrMap. Both are filled independently from the JSON, and
         * nothing here derives one from the other. The block comment below lists only some of the
         * fields.
         */
        public static class ObjBean {
            /**
             * name : string
             * legalPerson : string
             * companyForm : string
             * companyType : string
             * title : string
             * registrationDate : string
             * registeredCapital : string
             */

            private AddrMapBean addrMap;
            /**
             * Every field here is a String, so a value sent as a number or a nested object would
             * not fit this type and would make parsing fail instead of being converted.
             */
            private String address;
            private String area;
            private String businessAddress;
            private String businessScope;
            private String city;
            private String companyForm;
            private String companyName;
            private String companyType;
            private String creditCode;
            private String detail;
            private String idNumber;
            private String issueAuthority;
            /**
             * Dates such as issueDate and registrationDate are kept as raw strings with no parsing
             * or format check, so sorting or comparing them needs parsing first.
             */
            private String issueDate;
            private String legalPerson;
            private String name;
            private String province;
            /**
             * registeredCapital is text, not a number; any arithmetic on it requires parsing, and
             * that parsing can fail on units or separators.
             */
            private String registeredCapital;
            private String registrationDate;
            private String title;
            private String town;
            /**
             * validFromDate, validPeriod and validToDate are three independent strings; the class
             * neither computes one from the others nor checks that they agree.
             */
            private String validFromDate;
            private String validPeriod;
            private String validToDate;

            public AddrMapBean getAddrMap() {
                return addrMap;
            }

            public String getAddress() {
                return address;
            }

            public String getArea() {
                return area;
            }

            public String getBusinessAddress() {
                return businessAddress;
            }

            public String getBusinessScope() {
                return businessScope;
            }

            public String getCity() {
                return city;
            }

            public String getCompanyForm() {
                return companyForm;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanyType() {
                return companyType;
            }

            public String getCreditCode() {
                return creditCode;
            }

            public String getDetail() {
                return detail;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getIssueAuthority() {
                return issueAuthority;
            }

            public String getIssueDate() {
                return issueDate;
            }

            public String getLegalPerson() {
                return legalPerson;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }

            public String getRegisteredCapital() {
                return registeredCapital;
            }

            public String getRegistrationDate() {
                return registrationDate;
            }

            public String getTitle() {
                return title;
            }

            public String getTown() {
                return town;
            }

            public String getValidFromDate() {
                return validFromDate;
            }

            public String getValidPeriod() {
                return validPeriod;
            }

            public String getValidToDate() {
                return validToDate;
            }

            /**
             * Setters store any string, including null, with no validation, so a bean changed
             * locally can hold values the server never sent.
             */
            public void setAddrMap(AddrMapBean addrMap) {
                this.addrMap = addrMap;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setBusinessAddress(String businessAddress) {
                this.businessAddress = businessAddress;
            }

            public void setBusinessScope(String businessScope) {
                this.businessScope = businessScope;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCompanyForm(String companyForm) {
                this.companyForm = companyForm;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCompanyType(String companyType) {
                this.companyType = companyType;
            }

            public void setCreditCode(String creditCode) {
                this.creditCode = creditCode;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public void setIssueAuthority(String issueAuthority) {
                this.issueAuthority = issueAuthority;
            }

            public void setIssueDate(String issueDate) {
                this.issueDate = issueDate;
            }

            public void setLegalPerson(String legalPerson) {
                this.legalPerson = legalPerson;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRegisteredCapital(String registeredCapital) {
                this.registeredCapital = registeredCapital;
            }

            public void setRegistrationDate(String registrationDate) {
                this.registrationDate = registrationDate;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public void setValidFromDate(String validFromDate) {
                this.validFromDate = validFromDate;
            }

            public void setValidPeriod(String validPeriod) {
                this.validPeriod = validPeriod;
            }

            public void setValidToDate(String validToDate) {
                this.validToDate = validToDate;
            }

            /**
             * Groups five address parts, all typed as string according to the block comment below.
             * It shares field names with ObjBean's flat fields but is a separate nested class, so
             * a change to one does not affect the other.
             */
            public static class AddrMapBean {
                /**
                 * province : string
                 * city : string
                 * town : string
                 * area : string
                 * detail : string
                 */

                private String area;
                private String city;
                private String detail;
                private String province;
                private String town;

                public String getArea() {
                    return area;
                }

                public String getCity() {
                    return city;
                }

                public String getDetail() {
                    return detail;
                }

                public String getProvince() {
                    return province;
                }

                public String getTown() {
                    return town;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setDetail(String detail) {
                    this.detail = detail;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setTown(String town) {
                    this.town = town;
                }
            }
        }

        /**
         * One region entry of the city list. Gson fills it by field name, except for idX, which is
         * mapped explicitly.
         */
        public static class CityBean {

            private String code;
            /**
             * Gson reads and writes JSON key "id" into idX, so renaming the Java field is
             * harmless, but changing the annotation value changes which key is used.
             */
            @SerializedName("id")
            private String idX;
            private String name;
            /**
             * pcode is stored as given; nothing in this class resolves it to an entry in another
             * list, so any lookup between the province, city and area lists is up to the caller.
             */
            private String pcode;
            /**
             * status is a primitive int, so a missing key reads as 0 and cannot be told apart from
             * an explicit 0.
             */
            private int status;

            public String getCode() {
                return code;
            }

            /**
             * Returns the value that came from the JSON key "id", not a key named "idX".
             */
            public String getIdX() {
                return idX;
            }

            public String getName() {
                return name;
            }

            public String getPcode() {
                return pcode;
            }

            public int getStatus() {
                return status;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPcode(String pcode) {
                this.pcode = pcode;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Same fields and mapping as CityBean; a change to the region JSON shape must be repeated
         * in all three region classes.
         */
        public static class ProvinceBean {

            private String code;
            /**
             * As in CityBean, this annotation ties idX to the JSON key "id".
             */
            @SerializedName("id")
            private String idX;
            private String name;
            private String pcode;
            /**
             * A missing status key leaves 0 here, the same as an explicit 0.
             */
            private int status;

            public String getCode() {
                return code;
            }

            public String getIdX() {
                return idX;
            }

            public String getName() {
                return name;
            }

            public String getPcode() {
                return pcode;
            }

            public int getStatus() {
                return status;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPcode(String pcode) {
                this.pcode = pcode;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Area entries share the region shape of CityBean and ProvinceBean, field for field.
         */
        public static class AreaBean {

            private String code;
            /**
             * JSON key "id" is read into idX; keep the annotation if the field is renamed.
             */
            @SerializedName("id")
            private String idX;
            private String name;
            private String pcode;
            /**
             * Defaults to 0 when absent, like the other region classes.
             */
            private int status;

            public String getCode() {
                return code;
            }

            public String getIdX() {
                return idX;
            }

            public String getName() {
                return name;
            }

            public String getPcode() {
                return pcode;
            }

            public int getStatus() {
                return status;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPcode(String pcode) {
                this.pcode = pcode;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
