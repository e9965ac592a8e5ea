/*
 * Models a response that carries rspCode, rspDesc, a url and one nested InfoEntity. InfoEntity
 * holds contact and order details plus two lists, one of CarArrEntity vehicle rows and one of
 * LifeArrEntity insured-person rows. Every leaf value is a String with a plain getter and setter,
 * so no type conversion or checking takes place in these classes. All three nested classes are
 * non-static inner classes, so each instance is tied to an enclosing object of the class around
 * it.
 */
package com.symerio.app.main.module.msg.bean;

import java.io.Serializable;
import java.util.List;

public class WorkSheetsDetail implements Serializable {

    private String rspCode;
    private String rspDesc;
    private String url;
    /**
     * Holds the single nested detail object; it stays null until setInfo is called.
     */
    private InfoEntity info;

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the given reference itself, so later changes to that InfoEntity show through getInfo.
     */
    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getRspCode() {
        return rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public String getUrl() {
        return url;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * As a non-static inner class, an InfoEntity can only be created through an existing
     * WorkSheetsDetail and keeps a hidden reference to it. Serializing an InfoEntity therefore
     * also writes out that enclosing object.
     */
    public class InfoEntity implements Serializable {

        /**
         * date is held as text and is not parsed or checked here.
         */
        private String date;
        private String sex;
        private String mobile;
        private String name;
        private String isSureInsure;
        private String comment;
        private String businessType;
        private String contacterSite;
        private String orderLnsure;
        /**
         * Both lists stay null until their setters run; callers must handle null as well as empty.
         */
        private List<CarArrEntity> carArr;
        private List<LifeArrEntity> lifeArr;

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * The list passed in is kept as is, so adding to or removing from it later also changes
         * what getCarArr returns.
         */
        public void setCarArr(List<CarArrEntity> carArr) {
            this.carArr = carArr;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsSureInsure(String isSureInsure) {
            this.isSureInsure = isSureInsure;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setContacterSite(String contacterSite) {
            this.contacterSite = contacterSite;
        }

        public void setOrderLnsure(String orderLnsure) {
            this.orderLnsure = orderLnsure;
        }

        public void setLifeArr(List<LifeArrEntity> lifeArr) {
            this.lifeArr = lifeArr;
        }

        public String getDate() {
            return date;
        }

        public List<CarArrEntity> getCarArr() {
            return carArr;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getIsSureInsure() {
            return isSureInsure;
        }

        public String getComment() {
            return comment;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getContacterSite() {
            return contacterSite;
        }

        public String getOrderLnsure() {
            return orderLnsure;
        }

        public List<LifeArrEntity> getLifeArr() {
            return lifeArr;
        }

        /**
         * Each CarArrEntity is tied to the InfoEntity it was created through, and through that to
         * its WorkSheetsDetail.
         */
        public class CarArrEntity implements Serializable {

            private String carDesc;
            private String carFrame;
            private String carBrand;
            private String carNatureDesc;
            private String carEngine;
            /**
             * This comment belongs to one vehicle row and is separate from the comment field of
             * the enclosing InfoEntity.
             */
            private String comment;
            /**
             * seatNumberType is kept as a String, so any counting or comparison on it is left to
             * the caller.
             */
            private String seatNumberType;

            public void setCarDesc(String carDesc) {
                this.carDesc = carDesc;
            }

            public void setCarFrame(String carFrame) {
                this.carFrame = carFrame;
            }

            public void setCarBrand(String carBrand) {
                this.carBrand = carBrand;
            }

            public void setCarNatureDesc(String carNatureDesc) {
                this.carNatureDesc = carNatureDesc;
            }

            public void setCarEngine(String carEngine) {
                this.carEngine = carEngine;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setSeatNumberType(String seatNumberType) {
                this.seatNumberType = seatNumberType;
            }

            public String getCarDesc() {
                return carDesc;
            }

            public String getCarFrame() {
                return carFrame;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public String getCarNatureDesc() {
                return carNatureDesc;
            }

            public String getCarEngine() {
                return carEngine;
            }

            public String getComment() {
                return comment;
            }

            public String getSeatNumberType() {
                return seatNumberType;
            }
        }

        /**
         * An inner class like CarArrEntity, holding three text values for one entry of lifeArr.
         */
        public class LifeArrEntity implements Serializable {

            private String insuredSex;
            private String insuredRelation;
            /**
             * insuredAge is stored as text; callers that need a number must parse it themselves.
             */
            private String insuredAge;

            public void setInsuredSex(String insuredSex) {
                this.insuredSex = insuredSex;
            }

            public void setInsuredRelation(String insuredRelation) {
                this.insuredRelation = insuredRelation;
            }

            public void setInsuredAge(String insuredAge) {
                this.insuredAge = insuredAge;
            }

            public String getInsuredSex() {
                return insuredSex;
            }

            public String getInsuredRelation() {
                return insuredRelation;
            }

            public String getInsuredAge() {
                return insuredAge;
            }
        }
    }
}
