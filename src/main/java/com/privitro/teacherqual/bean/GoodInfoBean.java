/*
 * Nested holder classes whose only data is ChildInfoBean's video_url; the outer levels declare no
 * fields.
 */
package com.privitro.teacherqual.bean;

public class GoodInfoBean {

    public static class DirectoryInfoBean {

        public static class TreeBean {

            public static class ChildInfoBean {

                private String video_url;

                public String getVideo_url() {
                    return video_url;
                }
            }
        }
    }
}
