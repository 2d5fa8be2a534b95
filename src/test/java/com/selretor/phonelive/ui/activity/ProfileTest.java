/*
 * Robolectric tests for PersonalInfoActivity editing the profile of a new account. Each change is
 * checked in the UI, in MyApplication's stored properties and in the backend user record.
 * profile() logs in a fresh account, grants permissions and builds the activity, and pick()
 * selects an item from the latest ActionSheetDialog. Chains such as album to crop, and the revise
 * screen, are driven by hand: each started intent is taken from the shadow and a result is fed
 * back with receiveResult.
 */
package com.selretor.phonelive.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.ImageBean;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class ProfileTest {

    private static PersonalInfoActivity profile() {
        Jobs.login(Jobs.newAccount());
        Jobs.grantAll();
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().visible().get();
    }

    /**
     * Clicks the row at position in the latest action sheet, passing position as both the list
     * position and the row id.
     */
    private static void pick(int position) {
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(sheet.getListView().getChildAt(position), position, position);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        PersonalInfoActivity info = profile();
        // The id from getUserId_2 is the key under which backend.userField reads this user's
        // record.
        String uid = MyApplication.getInstance().getUserId_2();
        Jobs.tap(info, R.id.user_avatar);
        // Item 1 of the avatar sheet opens the album, which must be PhotoWallActivity.
        pick(1);
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoWallActivity.class.getName(), album.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        // Builds a one-item choose list in the same form as PhotoWallActivity's result, pointing
        // at a file Uri.
        ArrayList<ImageBean> chosen = new ArrayList<>(Collections.singletonList(new ImageBean().setImageUri(Uri.fromFile(photo).toString())));
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("choose", chosen));

        // The album result must start UCropActivity; the test writes cropImage.png to external
        // storage itself and returns its Uri as the crop output.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        File cropped = new File(Environment.getExternalStorageDirectory(), "cropImage.png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(cropped.toPath(), bytes);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));

        // Waits until the stored avatar points into the uploads path, then checks that the backend
        // holds the same URL and that it serves the cropped bytes.
        Jobs.waitUntil("avatar saved", () -> MyApplication.getInstance().getProperty("avatar").contains("/files/uploads/avatar/"));
        String url = MyApplication.getInstance().getProperty("avatar");
        assertEquals(url, Jobs.server().backend.userField(uid, "avatar"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void genderBirthdayAndLocationAreSavedOnTheServer() {
        PersonalInfoActivity info = profile();
        String uid = MyApplication.getInstance().getUserId_2();
        Jobs.tap(info, R.id.rv_sex);
        // Item 1 of the gender sheet is saved as gender 2, first on the server and then in the
        // local properties.
        pick(1);
        Jobs.waitUntil("gender", () -> "2".equals(Jobs.server().backend.userField(uid, "gender")));
        Jobs.waitUntil("gender kept", () -> "2".equals(MyApplication.getInstance().getProperty("gender")));

        Jobs.tap(info, R.id.rv_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero based, so month 1 is February, giving 2000-02-29 on the
        // server and on screen.
        date.updateDate(2000, 1, 29);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("birthday", () -> "2000-02-29".equals(Jobs.server().backend.userField(uid, "birthday")));
        // The age property must move away from 0 once the birthday is saved.
        Jobs.waitUntil("age", () -> !MyApplication.getInstance().getProperty("age").equals("0"));
        assertEquals("2000-02-29", ((TextView) info.findViewById(R.id.tv_birth)).getText().toString());

        Jobs.tap(info, R.id.rv_location);
        // Waits for the region dialog to show with a NumberPicker, which needs the region data
        // loaded first.
        Jobs.waitUntil("regions", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Jobs.firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        NumberPicker province = Jobs.firstOf(root, NumberPicker.class);
        // setValue does not fire the change listener, so notifyChange is called by reflection with
        // old value 0 and new value 1 to let the dependent pickers refill for the new province.
        province.setValue(1);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(province, "notifyChange",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 1));
        // The district picker is the third child of the province picker's parent.
        NumberPicker district = (NumberPicker) ((android.view.ViewGroup) province.getParent()).getChildAt(2);
        district.setValue(1);
        Jobs.withText(root, info.getString(R.string.confirm)).performClick();
        Jobs.waitUntil("location", () -> "海淀区".equals(Jobs.server().backend.userField(uid, "district_name")));
        // Province value 1 with district value 1 shows city and district joined, stores the city
        // as city_name and the district on the server.
        assertEquals("北京海淀区", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
        Jobs.waitUntil("stored", () -> "北京".equals(MyApplication.getInstance().getProperty("city_name")));
    }

    @Test
    public void nicknameAndSignatureAreEditedOnTheirScreen() {
        PersonalInfoActivity info = profile();
        String uid = MyApplication.getInstance().getUserId_2();
        Jobs.tap(info, R.id.rv_mine_nickname);
        // Peeking leaves the intent queued for Jobs.next while keeping it for receiveResult below.
        Intent asked = shadowOf(info).peekNextStartedActivity();
        ReviseUserInfoActivity name = Jobs.next(info, ReviseUserInfoActivity.class);
        Jobs.type(name, R.id.et_revise, "新名字");
        Jobs.tap(name, R.id.tv_bar_right);
        Jobs.waitUntil("renamed", name::isFinishing);
        // The revise screen's result is passed back by hand, which updates tv_name.
        shadowOf(info).receiveResult(asked, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("新名字", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("新名字", Jobs.server().backend.userField(uid, "nickname"));

        Jobs.tap(info, R.id.rv_mine_nickname);
        ReviseUserInfoActivity again = Jobs.next(info, ReviseUserInfoActivity.class);
        Jobs.type(again, R.id.et_revise, "又一个名字");
        Jobs.tap(again, R.id.tv_bar_right);
        // A second rename is refused with a toast, and the wait checks its exact text.
        Jobs.waitUntil("refused", () -> "昵称每天只能修改一次".equals(Jobs.toast()));

        Jobs.tap(info, R.id.rv_sign);
        ReviseUserInfoActivity sign = Jobs.next(info, ReviseUserInfoActivity.class);
        Jobs.type(sign, R.id.et_sign, "热爱生活");
        // The counter begins with the typed length, 4 characters.
        assertTrue(((TextView) sign.findViewById(R.id.txt_nums_limit)).getText().toString().startsWith("4"));
        Jobs.tap(sign, R.id.tv_bar_right);
        Jobs.waitUntil("signed", () -> "热爱生活".equals(Jobs.server().backend.userField(uid, "sign")));

        Jobs.tap(info, R.id.rv_create);
        // The rv_create row starts a screen whose url extra is AppConfig.CREATIVE.
        assertEquals(com.selretor.phonelive.config.AppConfig.CREATIVE, shadowOf(info).getNextStartedActivity().getStringExtra("url"));
    }
}
