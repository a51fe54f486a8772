/*
 * Robolectric tests for the 内容 image grid and the 发布 task list. Each test opens a tab through
 * open, which keeps the launched MainActivity in a field so that picture and pick can use its
 * cache dir and its shadow. Lists are read as row texts after awaiting the expected count, and
 * outcomes are checked through toasts and the empty view. Several tests change server data
 * straight through ControlApi, as another user of the merchant would, to reach deleted-image and
 * refusal paths.
 */
package com.xiaomi.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.fragment.ImagesFragment;
import com.xiaomi.tvcontrol.fragment.TasksFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import kotlin.Unit;

import org.junit.Test;

public class ContentTest extends Harness {

    /**
     * Set by open; picture, pick and the not-a-picture file all rely on it, so open must run first
     * in every test.
     */
    private MainActivity main;

    /** Signs in, starts the app and opens the tab; returns the tab's page. */
    private View open(String tab, Class<? extends Fragment> type) {
        signIn(ADMIN, ADMIN_PASSWORD);
        main = launch(MainActivity.class);
        main.selectTab(tab);
        settle();
        // The first attached fragment of the requested type supplies the page; if none is found,
        // the test fails with the class as message.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError(type);
    }

    /** Pulls the page's list down and waits for the spinner to stop. */
    private static void pull(View page) throws Exception {
        SwipeRefreshLayout layout = page.findViewById(R.id.swipe_refresh);
        Harness.pull(layout);
        await(() -> !layout.isRefreshing());
    }

    /** Writes a picture into the app's cache dir, as a picker's file Uri would point at. */
    private Uri picture(String name, int side, boolean noise) throws Exception {
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeding with the side length makes each run draw the same noise, so big.png comes out
        // the same size every time.
        Random r = new Random(side);
        // Random pixels keep PNG compression from shrinking the file, which puts the 700-pixel
        // picture over 1 MB, while the flat fill gives tiny files.
        for (int y = 0; y < side; y++) for (int x = 0; x < side; x++) img.setRGB(x, y, noise ? r.nextInt() : 0x3366CC);
        File f = new File(main.getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    /** Hands the picker's answer to the app the way the system delivers an activity result. */
    private void pick(View page, Uri... uris) {
        click(page.findViewById(R.id.btn_upload));
        // Peeking leaves the request in place while its action, type and multiple flag are
        // checked, and the same intent is then passed to receiveResult to match the answer to it.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals("image/*", asked.getType());
        assertTrue(asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // One Uri travels as the intent's data; with more than one, the answer is rebuilt around a
        // ClipData holding the first Uri plus one item per extra Uri, so two picks give a clip of
        // two items.
        Intent answer = new Intent().setData(uris[0]);
        if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("images", uris[0]);
            for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
            answer = new Intent();
            answer.setClipData(clip);
        }
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** Another user of the same merchant removes an image. */
    private static void deleteElsewhere(int imageId) {
        // Fails the test unless the server confirms the delete.
        assertTrue(result(cb -> ControlApi.INSTANCE.deleteImage(imageId, (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
    }

    private static List<String> names(View page) {
        List<String> out = new ArrayList<>();
        // Keeps only the first text of each row, the file name.
        for (List<String> row : rows(page.findViewById(R.id.rv_content))) out.add(row.get(0));
        return out;
    }

    // ---------- 内容 tab ----------

    @Test
    public void contentTabShowsTheImagesFiltersAndRefreshes() throws Exception {
        View page = open("内容", ImagesFragment.class);
        // Three fixture images; the count label follows the filtered list, not the full one.
        await(() -> text(page, R.id.tv_content_count).equals("共 3 个素材"));
        assertEquals(List.of("欢迎海报.png", "新品促销.png", "会议须知.png"), names(page));
        String info = rows(page.findViewById(R.id.rv_content)).get(0).get(1);
        // The info line is a whole number of KB, a middle dot and a yyyy-MM-dd date.
        assertTrue(info, info.matches("\\d+ KB · \\d{4}-\\d{2}-\\d{2}"));
        ImageView thumb = row(page.findViewById(R.id.rv_content), 0).findViewById(R.id.iv_thumbnail);
        await(() -> thumb.getDrawable() instanceof BitmapDrawable);

        // Filtering applies as the text changes, and the spaces around the query are ignored.
        type(page.findViewById(R.id.et_search), " 促销 ");
        assertEquals("共 1 个素材", text(page, R.id.tv_content_count));
        assertEquals(List.of("新品促销.png"), names(page));
        type(page.findViewById(R.id.et_search), "");

        ChipGroup types = page.findViewById(R.id.chip_type_filter);
        click(types.getChildAt(2));   // 视频
        // No fixture item is a video, so the count drops to zero and the empty view replaces the
        // list.
        assertEquals("共 0 个素材", text(page, R.id.tv_content_count));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_content).getVisibility());
        click(types.getChildAt(1));   // 图片
        assertEquals(3, names(page).size());
        assertEquals(View.GONE, page.findViewById(R.id.layout_empty).getVisibility());

        // Image 2, 新品促销.png, is deleted outside the screen, and the pull reloads the grid without
        // it.
        deleteElsewhere(2);
        pull(page);
        await(() -> text(page, R.id.tv_content_count).equals("共 2 个素材"));
        assertEquals(List.of("欢迎海报.png", "会议须知.png"), names(page));
    }

    @Test
    public void uploadSendsEachPickedImageAndShowsItInTheGrid() throws Exception {
        View page = open("内容", ImagesFragment.class);
        await(() -> names(page).size() == 3);
        // One small picture and one of over 1 MB, picked together.
        pick(page, picture("small.png", 8, false), picture("big.png", 700, true));
        await(() -> names(page).size() == 5);
        assertEquals("上传成功", toast());
        // The two uploads run side by side, so either may arrive first.
        String infos = rows(page.findViewById(R.id.rv_content)).subList(3, 5).toString();
        // The flat 8-pixel picture rounds down to 0 KB, while the noisy one shows in MB with one
        // decimal.
        assertTrue(infos, infos.contains(", 0 KB · ") && infos.matches(".*, 1\\.\\d MB · .*"));

        // A single picture arrives as the intent's data.
        pick(page, picture("one.png", 4, false));
        await(() -> names(page).size() == 6);
    }

    @Test
    public void longPressDeletesAnImageAfterConfirmation() {
        View page = open("内容", ImagesFragment.class);
        await(() -> names(page).size() == 3);
        // Long-pressing row 1 asks for a confirmation naming that image; declining leaves all
        // three in place.
        row(page.findViewById(R.id.rv_content), 1).performLongClick();
        settle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定要删除「新品促销.png」吗？"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, names(page).size());

        row(page.findViewById(R.id.rv_content), 1).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> names(page).size() == 2);
        assertEquals("已删除", toast());
        assertEquals(List.of("欢迎海报.png", "会议须知.png"), names(page));
    }

    @Test
    public void refusedUploadAndDeleteShowTheServersAnswerAndKeepTheGrid() throws Exception {
        View page = open("内容", ImagesFragment.class);
        await(() -> names(page).size() == 3);
        File notPicture = new File(main.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notPicture)) { out.write("hello".getBytes()); }
        // A text file named .png is refused, and the server's message becomes the toast.
        pick(page, Uri.fromFile(notPicture));
        await(() -> "仅支持 PNG/JPG/GIF/WEBP 图片".equals(toast()));

        // Image 1 is gone on the server but still shown, so the delete confirmed below fails, and
        // the grid still lists all three afterwards.
        deleteElsewhere(1);
        row(page.findViewById(R.id.rv_content), 0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> "图片不存在".equals(toast()));
        settle();
        assertEquals(List.of("欢迎海报.png", "新品促销.png", "会议须知.png"), names(page));
    }

    // ---------- 发布 tab ----------

    @Test
    public void publishTabListsTasksByStatusAndRefreshesOrSaysTheLoadFailed() throws Exception {
        View page = open("发布", TasksFragment.class);
        // One active fixture task: its row shows a delete icon, the completed segment's row hides
        // it, and the cancelled segment is empty.
        await(() -> rows(page.findViewById(R.id.rv_tasks)).size() == 1);
        assertTrue(rows(page.findViewById(R.id.rv_tasks)).get(0).containsAll(List.of("大厅主屏", "进行中", "欢迎海报.png")));
        assertEquals(View.VISIBLE, row(page.findViewById(R.id.rv_tasks), 0).findViewById(R.id.iv_delete).getVisibility());

        click(page.findViewById(R.id.segment_completed));
        assertTrue(rows(page.findViewById(R.id.rv_tasks)).get(0).containsAll(List.of("大厅侧屏", "已结束", "新品促销.png")));
        assertEquals(View.GONE, row(page.findViewById(R.id.rv_tasks), 0).findViewById(R.id.iv_delete).getVisibility());

        click(page.findViewById(R.id.segment_cancelled));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_empty).getVisibility());
        assertTrue(rows(page.findViewById(R.id.rv_tasks)).isEmpty());

        click(page.findViewById(R.id.segment_active));
        // A task created behind the screen appears as the second row after the pull.
        assertTrue(result(cb -> ControlApi.INSTANCE.createTask(3, List.of(3), 0, 5, (ok, m) -> { cb.accept(ok); return Unit.INSTANCE; })));
        pull(page);
        await(() -> rows(page.findViewById(R.id.rv_tasks)).size() == 2);
        assertTrue(rows(page.findViewById(R.id.rv_tasks)).get(1).containsAll(List.of("会议室屏", "会议须知.png")));

        server.stop(0);   // a failed reload says so and keeps the list
        pull(page);
        // The failure toast is read right after the pull, and the two rows loaded before stay in
        // place.
        assertEquals("加载失败", toast());
        assertEquals(2, rows(page.findViewById(R.id.rv_tasks)).size());
    }

    @Test
    public void deleteIconRemovesAnActiveTaskAfterConfirmation() {
        View page = open("发布", TasksFragment.class);
        await(() -> rows(page.findViewById(R.id.rv_tasks)).size() == 1);
        click(row(page.findViewById(R.id.rv_tasks), 0).findViewById(R.id.iv_delete));
        // The confirmation names the device of the task being deleted.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定要删除「大厅主屏」的播放任务吗？"));
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> page.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals("已删除", toast());
        assertTrue(rows(page.findViewById(R.id.rv_tasks)).isEmpty());
    }

    /** Opens 创建任务 and selects the given images of its content grid. */
    private Dialog createDialog(View page, int... images) {
        click(page.findViewById(R.id.btn_create_task));
        Dialog d = dialog();
        // Waits for all three images to reach the selection grid before any selection click.
        await(() -> rows(d.findViewById(R.id.rv_content_selection)).size() == 3);
        for (int i : images) click(row(d.findViewById(R.id.rv_content_selection), i));
        return d;
    }

    private static void chooseDevice(Dialog d, int which) {
        click(d.findViewById(R.id.btn_select_devices));
        // The device picker opens as a second dialog; waiting until dialog() changes keeps the
        // item click out of the create dialog.
        await(() -> dialog() != d);
        // The cast assumes the device picker is a platform AlertDialog, whose shadow can click a
        // list item by index.
        shadowOf((android.app.AlertDialog) dialog()).clickOnItem(which);
        settle();
    }

    @Test
    public void createTaskSendsTheChosenImagesToTheChosenDevice() {
        View page = open("发布", TasksFragment.class);
        await(() -> rows(page.findViewById(R.id.rv_tasks)).size() == 1);
        // Images 0 and 2 are selected, so the grid marks them 已选 and leaves image 1 unmarked.
        Dialog d = createDialog(page, 0, 2);
        List<List<String>> grid = rows(d.findViewById(R.id.rv_content_selection));
        assertTrue(grid.get(0).contains("已选") && !grid.get(1).contains("已选") && grid.get(2).contains("已选"));

        // Item 1 of the picker is 大厅侧屏, which becomes the only device chip.
        chooseDevice(d, 1);
        assertEquals(List.of("大厅侧屏"), texts(d.findViewById(R.id.chip_selected_devices)));
        click(d.findViewById(R.id.btn_next_step));
        await(() -> !d.isShowing());
        assertEquals("创建成功", toast());
        // One task is created per chosen image, so the list grows from 1 to 3, with both new tasks
        // on 大厅侧屏.
        await(() -> rows(page.findViewById(R.id.rv_tasks)).size() == 3);
        List<List<String>> tasks = rows(page.findViewById(R.id.rv_tasks));
        assertTrue(tasks.get(1).containsAll(List.of("大厅侧屏", "欢迎海报.png")));
        assertTrue(tasks.get(2).containsAll(List.of("大厅侧屏", "会议须知.png")));
    }

    @Test
    public void createTaskNeedsContentAndDeviceAndShowsARefusal() {
        View page = open("发布", TasksFragment.class);
        await(() -> rows(page.findViewById(R.id.rv_tasks)).size() == 1);
        Dialog d = createDialog(page, 1, 1);   // selected, then unselected again
        click(d.findViewById(R.id.btn_next_step));
        // Content is checked before device: with nothing selected, the device check is never
        // reached.
        assertEquals("请选择至少一个播放内容", toast());

        click(row(d.findViewById(R.id.rv_content_selection), 0));
        click(d.findViewById(R.id.btn_next_step));
        assertEquals("请从设备列表选择目标设备", toast());

        // Image 1 is removed after it was selected, so the server refuses creation with a message
        // naming its id, and the dialog stays open.
        deleteElsewhere(1);
        chooseDevice(d, 0);
        click(d.findViewById(R.id.btn_next_step));
        await(() -> "图片不存在: 1".equals(toast()));
        assertTrue(d.isShowing());
    }
}
