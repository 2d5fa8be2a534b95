/*
 * Holds room, anchor and activity data as a tree of Parcelable classes, so it can be written to
 * and restored from an Android Parcel. Each class writes its fields in writeToParcel and reads
 * them back, in the same order, in its protected Parcel constructor, which its CREATOR calls.
 * Nested objects go through writeParcelable and readParcelable, plain fields through writeString,
 * writeInt and their readers. The only constructors declared take a Parcel, so within this code
 * new instances come from unmarshalling.
 */
package com.selretor.phonelive.entity.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateRoomBean implements Parcelable {

    /**
     * Any of these three may be null: writeParcelable records a null marker and readParcelable
     * then returns null, so a missing part survives the round trip.
     */
    private RoomBean room;
    private AnchorBean anchor;
    private ActivityBean activity;

    /**
     * Reads room, anchor and activity in the order writeToParcel wrote them; reordering one side
     * alone makes each read decode bytes meant for another field. Each nested class's loader is
     * passed so the Parcel can resolve the class name it stored.
     */
    protected CreateRoomBean(Parcel in) {
        room = in.readParcelable(RoomBean.class.getClassLoader());
        anchor = in.readParcelable(AnchorBean.class.getClassLoader());
        activity = in.readParcelable(ActivityBean.class.getClassLoader());
    }

    /**
     * Static factory that Parcelable requires: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates, e.g. size 3 gives an array of three null slots.
     */
    public static final Creator<CreateRoomBean> CREATOR = new Creator<CreateRoomBean>() {
        @Override
        public CreateRoomBean createFromParcel(Parcel in) {
            return new CreateRoomBean(in);
        }

        @Override
        public CreateRoomBean[] newArray(int size) {
            return new CreateRoomBean[size];
        }
    };

    /**
     * Writes the three nested objects and passes flags through; each writeParcelable stores the
     * class name ahead of the object's own fields, and readParcelable uses it to find the matching
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(room, flags);
        dest.writeParcelable(anchor, flags);
        dest.writeParcelable(activity, flags);
    }

    /**
     * Returns 0 because nothing in this tree holds a file descriptor, so the
     * CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Room connection and display data. It mixes types: the ports are strings while type,
     * room_channel and audience are ints, and the Parcel read and write sequences must keep that
     * mix at each position.
     */
    public static class RoomBean implements Parcelable {
        private String room_id;
        private int type;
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
         * Reads 17 values, three ints among 14 strings, in the exact order of writeToParcel below.
         * If this constructor read type_val before type, readString would start at the bytes of
         * the int written for type and every later field would come out misaligned.
         */
        protected RoomBean(Parcel in) {
            room_id = in.readString();
            type = in.readInt();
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

        /**
         * Creator for RoomBean; readParcelable finds it through the class name stored in the
         * Parcel when CreateRoomBean unmarshals its room.
         */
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
         * Mirror of the Parcel constructor: a field added to RoomBean must be written here and
         * read there at the same position, or it is lost or misread. writeString accepts null, so
         * a null string comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(room_id);
            dest.writeInt(type);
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

        /**
         * RoomBean holds only strings and ints, so there is no file descriptor to report.
         */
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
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
     * Anchor profile data. level and is_follow are ints while total_millet, act_balance and
     * game_coin are strings, so a caller must parse those three before any arithmetic.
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
        private int is_follow;

        /**
         * Reads nine values in writeToParcel's order, all strings except level in fifth place and
         * is_follow in ninth.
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

        /**
         * Creator used by readParcelable when CreateRoomBean unmarshals its anchor.
         */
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

        /**
         * Must stay in step with the Parcel constructor above: inserting a new string before level
         * here but not there would make readInt read part of that string as the level.
         */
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
     * Groups two optional nested parts, guard and global_act; each is Parcelable and written with
     * its class name, so either may be null.
     */
    public static class ActivityBean implements Parcelable {
        private GuardBean guard;
        private GlobalActBean global_act;

        /**
         * Reads guard then global_act, matching the write order; each readParcelable returns null
         * where a null was written.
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

        /**
         * Writes guard before global_act, the order the constructor depends on.
         */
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
         * Three guard values: guard_show as an int, then avatar and uid as strings, read and
         * written in that order.
         */
        public static class GuardBean implements Parcelable {
            private int guard_show;
            private String guard_avatar;
            private String guard_uid;

            protected GuardBean(Parcel in) {
                guard_show = in.readInt();
                guard_avatar = in.readString();
                guard_uid = in.readString();
            }

            /**
             * Creator reached when ActivityBean reads its guard part.
             */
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

            /**
             * Same int, string, string sequence the constructor reads; changing one side alone
             * garbles both strings that follow.
             */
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
         * Holds one string, h5_url, so its Parcel form is a single writeString, and a null value
         * comes back as null.
         */
        public static class GlobalActBean implements Parcelable {
            private String h5_url;

            protected GlobalActBean(Parcel in) {
                h5_url = in.readString();
            }

            /**
             * Creator reached when ActivityBean reads global_act.
             */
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

            /**
             * With one value, order cannot drift here, but a second field would need matching
             * write and read positions.
             */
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
}
