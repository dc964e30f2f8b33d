/*
 * Groups TV channels by type: each DataBean pairs a TvTypeBean with its list of TvBean channels
 * and a select flag. TVList itself has no members; the nested types carry all the data.
 */
package com.belvoza.tomorrowmovies.bean;

import java.util.List;

public class TVList {

    /**
     * A channel type with its channels.
     */
    public static class DataBean {
        private TvTypeBean tvType;
        private List<TvBean> tvBeans;
        /**
         * Whether this type is the chosen one; it starts false until setSelect changes it.
         */
        private boolean select;

        public TvTypeBean getTvType() {
            return tvType;
        }

        public void setTvType(TvTypeBean tvType) {
            this.tvType = tvType;
        }

        public List<TvBean> getTvBeans() {
            return tvBeans;
        }

        public void setTvBeans(List<TvBean> tvBeans) {
            this.tvBeans = tvBeans;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class TvTypeBean {
            private int t_id;
            private String t_name;

            /**
             * t_id is stored but has no getter, so only t_name is read back.
             */
            public TvTypeBean(int t_id, String t_name) {
                this.t_id = t_id;
                this.t_name = t_name;
            }

            public String getT_name() {
                return t_name;
            }
        }
    }
}
