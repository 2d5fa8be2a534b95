/*
 * Models the home feed as one object holding five sections, each reached through its own getter
 * and each carrying its item list in a nested type. The banner section holds picture-and-link
 * entries and the live section holds room cards. Two sections hold video cards with identical
 * fields, and the last holds creator cards with a follow flag. No section field has an
 * initializer, so a getter returns null for any section never filled in, while each section's list
 * starts empty. Only the follow flag has a setter; every other value is read-only through getters.
 */
package com.selretor.phonelive.entity.response.choice;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: the banner, the live row, the two video grids and the creators.
 */
public class ChoiceAllList {
    /**
     * With no initializer, getSlide returns null until slide is set, so a caller must check it
     * before calling getContents.
     */
    private SlideBean slide;
    private OnlineLive onlineLive;
    private EveryBodyLike everyBodyLike;
    private ChosenRecommend chosenRecommend;
    private MasterRecommend masterRecommend;

    public SlideBean getSlide() {
        return slide;
    }

    public OnlineLive getOnlineLive() {
        return onlineLive;
    }

    public EveryBodyLike getEveryBodyLike() {
        return everyBodyLike;
    }

    public ChosenRecommend getChosenRecommend() {
        return chosenRecommend;
    }

    public MasterRecommend getMasterRecommend() {
        return masterRecommend;
    }

    public static class SlideBean {
        /**
         * Starts as an empty list, so a newly built SlideBean yields an empty, non-null list.
         * getContents hands back this same list rather than a copy, so changes a caller makes to
         * it show up in the bean.
         */
        private List<ContentsBean> contents = new ArrayList<>();

        public List<ContentsBean> getContents() {
            return contents;
        }

        public static class ContentsBean {
            /**
             * The banner picture string sits one level deeper, at getImage().getCommon(), so a
             * null image must be checked before the second call.
             */
            private ImageBean image;
            private String url;

            public ImageBean getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }

            public static class ImageBean {
                private String common;

                public String getCommon() {
                    return common;
                }
            }
        }
    }

    public static class OnlineLive {
        private String title;
        /**
         * Same as the banner list: empty on construction, and getItem returns the live list, not a
         * copy.
         */
        private List<ItemBean> item = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String roomId;
            private String nickname;
            private String avatar;
            private String coverUrl;
            private String title;
            /**
             * The viewer count is kept as text. Parse it before comparing or summing; non-numeric
             * text makes Integer.parseInt throw.
             */
            private String audience;
            /**
             * room_model is stored as raw text, and this class fixes no set of allowed values for
             * it.
             */
            private String room_model;
            private String city;

            public String getRoomId() {
                return roomId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getAudience() {
                return audience;
            }

            public String getRoom_model() {
                return room_model;
            }

            public String getCity() {
                return city;
            }
        }
    }

    public static class EveryBodyLike {
        private String title;
        private List<ItemBean> item = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * This ItemBean declares the same eight fields as ChosenRecommend.ItemBean but is a
         * separate type. Code that handles both must be written for each, or copy values between
         * them.
         */
        public static class ItemBean {
            private String id;
            private String title;
            private String cover_url;
            private String type;
            /**
             * The counts and the duration are Strings; convert them before any arithmetic, and
             * expect a NumberFormatException on non-numeric or null text.
             */
            private String play_sum;
            private String zan_sum;
            private String collection_sum;
            private String duration;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getType() {
                return type;
            }

            public String getPlay_sum() {
                return play_sum;
            }

            public String getZan_sum() {
                return zan_sum;
            }

            public String getCollection_sum() {
                return collection_sum;
            }

            public String getDuration() {
                return duration;
            }
        }
    }

    public static class ChosenRecommend {
        private String title;
        private List<ItemBean> item = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * These fields match EveryBodyLike.ItemBean one for one, yet the two classes cannot be
         * assigned to each other.
         */
        public static class ItemBean {
            private String id;
            private String title;
            private String cover_url;
            private String type;
            private String play_sum;
            private String zan_sum;
            private String collection_sum;
            private String duration;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getType() {
                return type;
            }

            public String getPlay_sum() {
                return play_sum;
            }

            public String getZan_sum() {
                return zan_sum;
            }

            public String getCollection_sum() {
                return collection_sum;
            }

            public String getDuration() {
                return duration;
            }
        }
    }

    public static class MasterRecommend {
        private String title;
        private List<ItemBean> item = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String user_id;
            private String avatar;
            private String nickname;
            private String sign;
            private String verified;
            /**
             * As a primitive boolean, is_follow reads false when no value was set.
             */
            private boolean is_follow;

            public String getUser_id() {
                return user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSign() {
                return sign;
            }

            public String getVerified() {
                return verified;
            }

            public boolean isIs_follow() {
                return is_follow;
            }

            /**
             * This is the only setter in the feed model, so a follow or unfollow can be shown by
             * changing the item in place without reloading the whole feed.
             */
            public void setIs_follow(boolean is_follow) {
                this.is_follow = is_follow;
            }
        }
    }
}
