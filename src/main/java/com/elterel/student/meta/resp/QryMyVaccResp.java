/*
 * Models a paged vaccine list response: the body holds total, pagenum and a list of Vaccine
 * records. The outer class exposes the count and the list through PageTotalParams. Vaccine is a
 * Serializable inner class with a fixed serialVersionUID and only string fields, so every time,
 * age and count arrives as text. Accessors at each level only store and return references, with no
 * parsing or null handling.
 */
package com.elterel.student.meta.resp;

import com.elterel.base.net.response.PageTotalParams;
import com.elterel.base.net.response.ResponseData;

import java.io.Serializable;
import java.util.List;

public class QryMyVaccResp extends ResponseData implements PageTotalParams<QryMyVaccResp.Response_Body.Vaccine> {
    /**
     * Only read by the accessors below; while it is null, getPageTotal and getList throw
     * NullPointerException.
     */
    private Response_Body response_body;

    public Response_Body getResponsebody() {
        return response_body;
    }

    @Override
    public String getPageTotal() {
        return response_body.getTotal();
    }

    @Override
    public List<Response_Body.Vaccine> getList() {
        // Delegates to getVaccines, whose field is declared after the pagenum accessors;
        // declaration order has no effect on access.
        return response_body.getVaccines();
    }

    public static class Response_Body {

        /**
         * total and pagenum are public and also have accessors, so direct field writes and setter
         * calls alter the same value.
         */
        public String total;
        public String pagenum;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPagenum() {
            return pagenum;
        }

        public void setPagenum(String pagenum) {
            this.pagenum = pagenum;
        }

        private List<Vaccine> vaccines;

        public List<Vaccine> getVaccines() {
            return vaccines;
        }

        public void setVaccines(List<Vaccine> vaccines) {
            this.vaccines = vaccines;
        }

        /**
         * Non-static inner class: each Vaccine holds a hidden reference to its Response_Body, and
         * outside the body it is built as body.new Vaccine().
         */
        public class Vaccine implements Serializable {

            /**
             * Fixed version id for serialization; changing it makes previously serialized Vaccine
             * data fail to load with InvalidClassException.
             */
            private static final long serialVersionUID = 6940125848272787506L;
            private String vaccinstid;
            private String vaccineid;
            private String vaccage;

            private String vaccname;
            private String vaccnum;

            /**
             * plantime, delaytime and acttime are three separate strings; the class neither
             * compares nor orders them and keeps no rule that one follows another.
             */
            private String plantime;
            private String delaytime;
            private String acttime;
            private String vaccsource;

            private String location;
            private String locatname;

            /**
             * orderby is only stored; no sorting of the vaccines list happens anywhere in this
             * class.
             */
            private String orderby;


            public String getVaccinstid() {
                return vaccinstid;
            }

            public void setVaccinstid(String vaccinstid) {
                this.vaccinstid = vaccinstid;
            }

            public String getVaccineid() {
                return vaccineid;
            }

            public void setVaccineid(String vaccineid) {
                this.vaccineid = vaccineid;
            }

            public String getVaccage() {
                return vaccage;
            }

            public void setVaccage(String vaccage) {
                this.vaccage = vaccage;
            }

            public String getVaccname() {
                return vaccname;
            }

            public void setVaccname(String vaccname) {
                this.vaccname = vaccname;
            }

            public String getVaccnum() {
                return vaccnum;
            }

            public void setVaccnum(String vaccnum) {
                this.vaccnum = vaccnum;
            }

            public String getPlantime() {
                return plantime;
            }

            public void setPlantime(String plantime) {
                this.plantime = plantime;
            }

            public String getDelaytime() {
                return delaytime;
            }

            public void setDelaytime(String delaytime) {
                this.delaytime = delaytime;
            }

            public String getActtime() {
                return acttime;
            }

            public void setActtime(String acttime) {
                this.acttime = acttime;
            }

            public String getVaccsource() {
                return vaccsource;
            }

            public void setVaccsource(String vaccsource) {
                this.vaccsource = vaccsource;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getLocatname() {
                return locatname;
            }

            public void setLocatname(String locatname) {
                this.locatname = locatname;
            }

            public String getOrderby() {
                return orderby;
            }

            public void setOrderby(String orderby) {
                this.orderby = orderby;
            }
        }

    }
}
