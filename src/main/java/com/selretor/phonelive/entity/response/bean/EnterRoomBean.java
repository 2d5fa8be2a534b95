/*
 * Bundles five nested beans (room, anchor, user, activity and film) into one object that can
 * travel in an Android Parcel. Each class writes its fields in a fixed order in writeToParcel. Its
 * protected Parcel constructor reads them back in that same order, and Android reaches that
 * constructor through the class's static CREATOR. The outer bean and ActivityBean write their
 * nested beans with writeParcelable, and FilmBean writes its ads with writeTypedList, so the whole
 * tree packs into and unpacks from one parcel. Getters and setters only expose the fields and do
 * no checks or conversions.
 */
package com.selretor.phonelive.entity.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the tree: the order of calls in its writeToParcel sets the top-level layout of the
 * parcel, and each nested bean then lays out its own fields inside that.
 */
public class EnterRoomBean implements Parcelable {

    /**
     * Any of these five may be null: writeParcelable records a null marker and readParcelable
     * gives back null for it, so a partly filled bean round-trips as partly filled.
     */
    private RoomBean room;
    private AnchorBean anchor;
    private UserBean user;
    private ActivityBean activity;
    private FilmBean film;

    /**
     * Reads the five beans in the order writeToParcel wrote them, since a Parcel holds no field
     * names. Each call passes the nested class's loader so Parcel can find that class by the name
     * it wrote. This is the only declared constructor, so code outside the package or subclasses
     * gets instances through CREATOR.
     */
    protected EnterRoomBean(Parcel in) {
        room = in.readParcelable(RoomBean.class.getClassLoader());
        anchor = in.readParcelable(AnchorBean.class.getClassLoader());
        user = in.readParcelable(UserBean.class.getClassLoader());
        activity = in.readParcelable(ActivityBean.class.getClassLoader());
        film = in.readParcelable(FilmBean.class.getClassLoader());
    }

    /**
     * Android unparcels by looking up a public static field with exactly this name, so renaming it
     * or making it non-static stops the object from being rebuilt from a Parcel or Intent extras.
     */
    public static final Creator<EnterRoomBean> CREATOR = new Creator<EnterRoomBean>() {
        @Override
        public EnterRoomBean createFromParcel(Parcel in) {
            return new EnterRoomBean(in);
        }

        @Override
        public EnterRoomBean[] newArray(int size) {
            // Returns an array of the given size with every slot null; Parcel's array readers fill
            // the slots afterwards.
            return new EnterRoomBean[size];
        }
    };

    /**
     * Writes room, anchor, user, activity, film in that order, and each call hands the same flags
     * down to that bean's own writeToParcel. Reordering these lines without reordering the
     * constructor's reads would hand each field's bytes to the wrong class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(room, flags);//房间信息
        dest.writeParcelable(anchor, flags);//主播信息
        dest.writeParcelable(user, flags);//金币信息
        dest.writeParcelable(activity, flags);//活动信息
        dest.writeParcelable(film, flags);//短视频信息
    }

    /**
     * Zero because no field here or in the nested beans holds a file descriptor; only strings,
     * ints, lists and further beans are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Accessors here and in the nested beans return and store references as they are, so a caller
     * that edits a returned RoomBean changes the one held here. None of them reject null.
     */
    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public AnchorBean getAnchor() {
        return anchor;
    }

    public void setAnchor(AnchorBean anchor) {
        this.anchor = anchor;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public FilmBean getFilm() {
        return film;
    }

    public void setFilm(FilmBean film) {
        this.film = film;
    }

    /**
     * Room connection and display data: fifteen String fields, with ports kept as text, plus
     * room_channel and audience as ints.
     */
    public static class RoomBean implements Parcelable {

        private String room_id;
        private String type;
        private String type_val;
        private int room_channel;
        private String chat_server;
        private String chat_server_port;
        private String game_server;
        private String game_server_port;
        private String barrage;
        private String cover_url;
        private String push;
        private String stream;
        private String title;
        private int audience;
        private String pull;
        private String province;
        private String city;

        /**
         * Makes seventeen reads, fifteen readString and two readInt at positions 4 (room_channel)
         * and 14 (audience), one for one with writeToParcel. A new field has to go in at the same
         * position in both methods.
         */
        protected RoomBean(Parcel in) {
            room_id = in.readString();
            type = in.readString();
            type_val = in.readString();
            room_channel = in.readInt();
            chat_server = in.readString();
            chat_server_port = in.readString();
            game_server = in.readString();
            game_server_port = in.readString();
            barrage = in.readString();
            cover_url = in.readString();
            push = in.readString();
            stream = in.readString();
            title = in.readString();
            audience = in.readInt();
            pull = in.readString();
            province = in.readString();
            city = in.readString();
        }

        public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
            @Override
            public RoomBean createFromParcel(Parcel in) {
                return new RoomBean(in);
            }

            @Override
            public RoomBean[] newArray(int size) {
                return new RoomBean[size];
            }
        };

        /**
         * The order matters: if room_channel were written after chat_server here but still read
         * before it in the constructor, the reader would take chat_server's bytes as room_channel
         * and every later field would shift by one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(room_id);
            dest.writeString(type);
            dest.writeString(type_val);
            dest.writeInt(room_channel);
            dest.writeString(chat_server);
            dest.writeString(chat_server_port);
            dest.writeString(game_server);
            dest.writeString(game_server_port);
            dest.writeString(barrage);
            dest.writeString(cover_url);
            dest.writeString(push);
            dest.writeString(stream);
            dest.writeString(title);
            dest.writeInt(audience);
            dest.writeString(pull);
            dest.writeString(province);
            dest.writeString(city);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_val() {
            return type_val;
        }

        public void setType_val(String type_val) {
            this.type_val = type_val;
        }

        public int getRoom_channel() {
            return room_channel;
        }

        public void setRoom_channel(int room_channel) {
            this.room_channel = room_channel;
        }

        public String getChat_server() {
            return chat_server;
        }

        public void setChat_server(String chat_server) {
            this.chat_server = chat_server;
        }

        /**
         * The port stays as the text that was set; code that needs a number must parse it and
         * handle null or non-numeric values itself, and the same holds for game_server_port.
         */
        public String getChat_server_port() {
            return chat_server_port;
        }

        public void setChat_server_port(String chat_server_port) {
            this.chat_server_port = chat_server_port;
        }

        public String getGame_server() {
            return game_server;
        }

        public void setGame_server(String game_server) {
            this.game_server = game_server;
        }

        public String getGame_server_port() {
            return game_server_port;
        }

        public void setGame_server_port(String game_server_port) {
            this.game_server_port = game_server_port;
        }

        public String getBarrage() {
            return barrage;
        }

        public void setBarrage(String barrage) {
            this.barrage = barrage;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A plain int with no range check: a negative value is returned as set, and an unset bean
         * holds 0.
         */
        public int getAudience() {
            return audience;
        }

        public void setAudience(int audience) {
            this.audience = audience;
        }

        public String getPull() {
            return pull;
        }

        public void setPull(String pull) {
            this.pull = pull;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * Anchor profile: level and is_follow are ints, while the amounts total_millet, act_balance
     * and game_coin stay as strings that callers must parse before doing arithmetic.
     */
    public static class AnchorBean implements Parcelable {

        private String user_id;
        private String nickname;
        private String avatar;
        private String gender;
        private int level;
        private String total_millet;
        private String act_balance;
        private String game_coin;
        /**
         * Kept as an int rather than a boolean; this bean gives its values no meaning, so callers
         * decide how to read 0 and nonzero.
         */
        private int is_follow;

        /**
         * Makes nine reads, with ints at positions 5 (level) and 9 (is_follow), mirroring
         * writeToParcel; change the two methods together.
         */
        protected AnchorBean(Parcel in) {
            user_id = in.readString();
            nickname = in.readString();
            avatar = in.readString();
            gender = in.readString();
            level = in.readInt();
            total_millet = in.readString();
            act_balance = in.readString();
            game_coin = in.readString();
            is_follow = in.readInt();
        }

        public static final Creator<AnchorBean> CREATOR = new Creator<AnchorBean>() {
            @Override
            public AnchorBean createFromParcel(Parcel in) {
                return new AnchorBean(in);
            }

            @Override
            public AnchorBean[] newArray(int size) {
                return new AnchorBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(gender);
            dest.writeInt(level);
            dest.writeString(total_millet);
            dest.writeString(act_balance);
            dest.writeString(game_coin);
            dest.writeInt(is_follow);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getTotal_millet() {
            return total_millet;
        }

        public void setTotal_millet(String total_millet) {
            this.total_millet = total_millet;
        }

        public String getAct_balance() {
            return act_balance;
        }

        public void setAct_balance(String act_balance) {
            this.act_balance = act_balance;
        }

        public String getGame_coin() {
            return game_coin;
        }

        public void setGame_coin(String game_coin) {
            this.game_coin = game_coin;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    /**
     * Shares the game_coin and act_balance names with AnchorBean, but the two are separate
     * objects, so setting a balance in one leaves the other unchanged.
     */
    public static class UserBean implements Parcelable {
        /**
         * game_coin : 0
         * act_balance :
         */

        private String game_coin;//游戏coin余额
        private String act_balance;//账号余额

        /**
         * Reads game_coin before act_balance, the order writeToParcel uses; both come back null if
         * null was written.
         */
        protected UserBean(Parcel in) {
            game_coin = in.readString();
            act_balance = in.readString();
        }

        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(game_coin);
            dest.writeString(act_balance);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getGame_coin() {
            return game_coin;
        }

        public void setGame_coin(String game_coin) {
            this.game_coin = game_coin;
        }

        public String getAct_balance() {
            return act_balance;
        }

        public void setAct_balance(String act_balance) {
            this.act_balance = act_balance;
        }
    }

    /**
     * Holds two nested beans written with writeParcelable, so guard or global_act may each come
     * back null on its own.
     */
    public static class ActivityBean implements Parcelable {
        /**
         * guard : {"guard_show":"","guard_avatar":"","guard_uid":""}
         * global_act : {"h5_url":""}
         */

        private GuardBean guard;
        private GlobalActBean global_act;

        /**
         * Reads guard before global_act, each with its own class's loader, matching the two
         * writeParcelable calls below.
         */
        protected ActivityBean(Parcel in) {
            guard = in.readParcelable(GuardBean.class.getClassLoader());
            global_act = in.readParcelable(GlobalActBean.class.getClassLoader());
        }

        public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
            @Override
            public ActivityBean createFromParcel(Parcel in) {
                return new ActivityBean(in);
            }

            @Override
            public ActivityBean[] newArray(int size) {
                return new ActivityBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(guard, flags);
            dest.writeParcelable(global_act, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public GuardBean getGuard() {
            return guard;
        }

        public void setGuard(GuardBean guard) {
            this.guard = guard;
        }

        public GlobalActBean getGlobal_act() {
            return global_act;
        }

        public void setGlobal_act(GlobalActBean global_act) {
            this.global_act = global_act;
        }

        /**
         * Guard display data: guard_show is stored as an int, while the avatar and uid are
         * strings.
         */
        public static class GuardBean implements Parcelable {
            /**
             * guard_show :
             * guard_avatar :
             * guard_uid :
             */

            private int guard_show;
            private String guard_avatar;
            private String guard_uid;

            /**
             * Reads the int guard_show first and then the two strings, the same order as
             * writeToParcel; putting an int and a string in different orders across the two
             * methods would misread both.
             */
            protected GuardBean(Parcel in) {
                guard_show = in.readInt();
                guard_avatar = in.readString();
                guard_uid = in.readString();
            }

            public static final Creator<GuardBean> CREATOR = new Creator<GuardBean>() {
                @Override
                public GuardBean createFromParcel(Parcel in) {
                    return new GuardBean(in);
                }

                @Override
                public GuardBean[] newArray(int size) {
                    return new GuardBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(guard_show);
                dest.writeString(guard_avatar);
                dest.writeString(guard_uid);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public int getGuard_show() {
                return guard_show;
            }

            public void setGuard_show(int guard_show) {
                this.guard_show = guard_show;
            }

            public String getGuard_avatar() {
                return guard_avatar;
            }

            public void setGuard_avatar(String guard_avatar) {
                this.guard_avatar = guard_avatar;
            }

            public String getGuard_uid() {
                return guard_uid;
            }

            public void setGuard_uid(String guard_uid) {
                this.guard_uid = guard_uid;
            }
        }

        /**
         * Single-field bean for h5_url; a null value is written and restored as null.
         */
        public static class GlobalActBean implements Parcelable {
            /**
             * h5_url :
             */

            private String h5_url;

            /**
             * One readString matching the one writeString below.
             */
            protected GlobalActBean(Parcel in) {
                h5_url = in.readString();
            }

            public static final Creator<GlobalActBean> CREATOR = new Creator<GlobalActBean>() {
                @Override
                public GlobalActBean createFromParcel(Parcel in) {
                    return new GlobalActBean(in);
                }

                @Override
                public GlobalActBean[] newArray(int size) {
                    return new GlobalActBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(h5_url);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getH5_url() {
                return h5_url;
            }

            public void setH5_url(String h5_url) {
                this.h5_url = h5_url;
            }
        }
    }

    /**
     * Schedule data for a film plus a list of AdBean entries; duration is the only int, and both
     * times and the rate are kept as strings.
     */
    public static class FilmBean implements Parcelable {
        /**
         * start_time :
         * start_time_stamp :
         * title :
         * duration :
         * video_rate :
         * notice :
         * ad : [{"ad_video":"","ad_link":""}]
         */

        private String start_time;
        private String start_time_stamp;
        private String title;
        private int duration;
        private String video_rate;
        private String notice;
        /**
         * May be null or empty: writeTypedList and createTypedArrayList restore null as null and
         * an empty list as an empty list, so callers must handle both.
         */
        private List<AdBean> ad;

        /**
         * Reads the six scalar fields and then the ad list. createTypedArrayList rebuilds each
         * element through AdBean.CREATOR and returns a new ArrayList, not the list object that was
         * written.
         */
        protected FilmBean(Parcel in) {
            start_time = in.readString();
            start_time_stamp = in.readString();
            title = in.readString();
            duration = in.readInt();
            video_rate = in.readString();
            notice = in.readString();
            ad = in.createTypedArrayList(AdBean.CREATOR);
        }

        public static final Creator<FilmBean> CREATOR = new Creator<FilmBean>() {
            @Override
            public FilmBean createFromParcel(Parcel in) {
                return new FilmBean(in);
            }

            @Override
            public FilmBean[] newArray(int size) {
                return new FilmBean[size];
            }
        };

        /**
         * writeTypedList writes the element count and then each AdBean without its class name, so
         * the reader must be given AdBean.CREATOR explicitly. A two-ad list becomes a count of 2
         * followed by two entries, each holding ad_video then ad_link.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(start_time);
            dest.writeString(start_time_stamp);
            dest.writeString(title);
            dest.writeInt(duration);
            dest.writeString(video_rate);
            dest.writeString(notice);
            dest.writeTypedList(ad);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStart_time_stamp() {
            return start_time_stamp;
        }

        public void setStart_time_stamp(String start_time_stamp) {
            this.start_time_stamp = start_time_stamp;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getVideo_rate() {
            return video_rate;
        }

        public void setVideo_rate(String video_rate) {
            this.video_rate = video_rate;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        /**
         * Returns the held list itself, so adding to or removing from it changes this bean, and
         * the next writeToParcel will include those changes.
         */
        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        /**
         * One ad entry of two strings, written as ad_video then ad_link; FilmBean reads it back
         * through its typed list.
         */
        public static class AdBean implements Parcelable {
            /**
             * ad_video :
             * ad_link :
             */

            private String ad_video;
            private String ad_link;

            /**
             * Reads ad_video then ad_link, matching writeToParcel; both may come back null.
             */
            protected AdBean(Parcel in) {
                ad_video = in.readString();
                ad_link = in.readString();
            }

            public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
                @Override
                public AdBean createFromParcel(Parcel in) {
                    return new AdBean(in);
                }

                @Override
                public AdBean[] newArray(int size) {
                    return new AdBean[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ad_video);
                dest.writeString(ad_link);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public String getAd_video() {
                return ad_video;
            }

            public void setAd_video(String ad_video) {
                this.ad_video = ad_video;
            }

            public String getAd_link() {
                return ad_link;
            }

            public void setAd_link(String ad_link) {
                this.ad_link = ad_link;
            }
        }
    }
}
