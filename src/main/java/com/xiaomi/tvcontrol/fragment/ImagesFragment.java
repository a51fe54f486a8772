/*
 * Shows the server's image library in a four-column grid that the user can narrow by text search
 * and type chips, upload picked images to, and delete items from by long press. Data flows from
 * loadContent through ControlApi.getImages, back to the UI thread into showImages, which replaces
 * allImages and calls applyFilters. applyFilters builds filteredImages, hands it to ContentAdapter
 * and switches the empty layout. Successful uploads and deletes call loadContent again, so the
 * grid follows the server. The views must be bound in onViewCreated first, because applyFilters
 * reads the search box and the chip group.
 */
package com.xiaomi.tvcontrol.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.xiaomi.tvcontrol.ControlApi;
import com.xiaomi.tvcontrol.R;
import com.xiaomi.tvcontrol.TVControlApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;

public final class ImagesFragment extends Fragment {

    /**
     * Request code that links the startActivityForResult call in pickImage to the check in
     * onActivityResult.
     */
    private final int PICK_IMAGE = 1001;

    SwipeRefreshLayout swipeRefresh;
    private RecyclerView rvContent;
    private View layoutEmpty;
    private EditText etSearch;
    private TextView tvContentCount;
    private ChipGroup chipTypeFilter;
    private ChipGroup chipOrientationFilter;

    private ContentAdapter contentAdapter;
    /**
     * Full list from the last successful load. showImages replaces it as a whole and applyFilters
     * only reads it.
     */
    final List<ControlApi.ImageInfo> allImages = new ArrayList<>();
    private final List<ControlApi.ImageInfo> filteredImages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up before the setup methods run because those methods use them.
        // loadContent comes last so the first result reaches an adapter that already exists.
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        rvContent = view.findViewById(R.id.rv_content);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        etSearch = view.findViewById(R.id.et_search);
        tvContentCount = view.findViewById(R.id.tv_content_count);
        chipTypeFilter = view.findViewById(R.id.chip_type_filter);
        chipOrientationFilter = view.findViewById(R.id.chip_orientation_filter);

        setupRecyclerView();
        setupFilters();
        setupSearch();

        View btnUpload = view.findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(v -> pickImage());

        // Pull-to-refresh does a full reload. The spinner is stopped inside the getImages
        // callback.
        swipeRefresh.setOnRefreshListener(() -> loadContent());

        loadContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With several picks the URIs arrive in ClipData, and with one pick only getData may be
        // set. Each URI is uploaded on its own, so three picked images give three uploads, three
        // toasts and up to three reloads.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                // Multiple images
                int count = data.getClipData().getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri imageUri = data.getClipData().getItemAt(i).getUri();
                    uploadFile(imageUri);
                }
            } else {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    uploadFile(imageUri);
                }
            }
        }
    }

    private void uploadFile(Uri uri) {
        // The picked content URI is copied to a cache file because uploadImage takes a file path.
        // A random name keeps the files apart when several images are picked in one go.
        File tempFile = new File(requireContext().getCacheDir(), "upload_" + UUID.randomUUID() + ".jpg");
        try {
            try (InputStream is = requireContext().getContentResolver().openInputStream(uri)) {
                // A null stream ends here with no toast and no upload. The FileOutputStream has
                // not been opened yet, so no file is written.
                if (is == null) return;
                try (OutputStream os = new FileOutputStream(tempFile)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) >= 0) os.write(buf, 0, len);
                }
            }

            Toast.makeText(requireContext(), "正在上传...", Toast.LENGTH_SHORT).show();
            // The temp file is deleted first, whatever the outcome. The result reaches the UI only
            // while the fragment still has an activity; otherwise it is dropped without a message.
            ControlApi.INSTANCE.uploadImage(tempFile.getAbsolutePath(), (success, err) -> {
                try { tempFile.delete(); } catch (Exception ignored) {}
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> onUploadResult(success, err));
                }
                return Unit.INSTANCE;
            });
        } catch (Exception e) {
            // Any failure while opening, copying or starting the upload removes the partial cache
            // file and shows the exception message.
            try { tempFile.delete(); } catch (Exception ignored) {}
            Toast.makeText(requireContext(), "上传失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the server sends a message it replaces the default text in both branches. Only success
     * triggers a reload.
     */
    void onUploadResult(boolean success, String err) {
        if (success) {
            Toast.makeText(requireContext(), err != null ? err : "上传成功", Toast.LENGTH_SHORT).show();
            loadContent();
        } else {
            Toast.makeText(requireContext(), err != null ? err : "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupRecyclerView() {
        contentAdapter = new ContentAdapter();
        // Four equal columns. Each cell is inflated from item_image_grid.
        rvContent.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        rvContent.setAdapter(contentAdapter);
    }

    private void setupFilters() {
        String[] typeFilters = {"全部", "图片", "视频", "文档"};
        for (String f : typeFilters) {
            Chip chip = new Chip(requireContext());
            chip.setText(f);
            chip.setCheckable(true);
            chip.setChipBackgroundColorResource(R.color.chip_background_color);
            chip.setTextColor(chip.getResources().getColorStateList(R.color.chip_text_color, null));
            chip.setChipStrokeWidth(1.5f);
            chip.setChipStrokeColor(chip.getResources().getColorStateList(R.color.chip_stroke_color, null));
            chip.setChipCornerRadius(20f);
            chip.setTextSize(15f);
            chip.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            chipTypeFilter.addView(chip);
        }
        // The first chip is checked before the listeners below are attached, so this initial check
        // does not run applyFilters before any data exists.
        chipTypeFilter.check(chipTypeFilter.getChildAt(0).getId());

        String[] oriFilters = {"全部方向", "横版", "竖版"};
        for (String f : oriFilters) {
            Chip chip = new Chip(requireContext());
            chip.setText(f);
            chip.setCheckable(true);
            chip.setChipBackgroundColorResource(R.color.chip_background_color);
            chip.setTextColor(chip.getResources().getColorStateList(R.color.chip_text_color, null));
            chip.setChipStrokeWidth(1.5f);
            chip.setChipStrokeColor(chip.getResources().getColorStateList(R.color.chip_stroke_color, null));
            chip.setChipCornerRadius(20f);
            chip.setTextSize(15f);
            chip.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            chipOrientationFilter.addView(chip);
        }
        chipOrientationFilter.check(chipOrientationFilter.getChildAt(0).getId());

        // A change in either group re-runs the whole filter over allImages.
        chipTypeFilter.setOnCheckedChangeListener((group, i) -> applyFilters());
        chipOrientationFilter.setOnCheckedChangeListener((group, i) -> applyFilters());
    }

    private void setupSearch() {
        etSearch.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Every edit re-filters the list, including edits that only change whitespace.
            @Override public void afterTextChanged(android.text.Editable s) { applyFilters(); }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Allowing multiple selection is what makes onActivityResult handle the ClipData branch.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, PICK_IMAGE);
    }

    void loadContent() {
        ControlApi.INSTANCE.getImages((success, list) -> {
            // The spinner is stopped on every response, whether the load succeeded or failed.
            swipeRefresh.setRefreshing(false);
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> showImages(list));
            }
            return Unit.INSTANCE;
        });
    }

    void showImages(List<ControlApi.ImageInfo> list) {
        // A null list (a failed load) leaves the previous content on screen. No error is shown.
        if (list != null) {
            allImages.clear();
            allImages.addAll(list);
            applyFilters();
        }
    }

    void applyFilters() {
        // Trimming and lowercasing with Locale.ROOT make matching case-insensitive and independent
        // of the device locale. For example, "  Sun " matches "sunset.JPG".
        String search = etSearch.getText().toString().trim().toLowerCase(Locale.ROOT);

        // The first chip's text is the default when no chip is checked. The switch below has no
        // case for it, so every item then passes the type test.
        String typeFilter = "全部";
        int typeId = chipTypeFilter.getCheckedChipId();
        if (typeId != View.NO_ID) {
            Chip chip = chipTypeFilter.findViewById(typeId);
            if (chip != null && chip.getText() != null) typeFilter = chip.getText().toString();
        }
        // The value is copied into a local that the lambda can capture.
        String selectedType = typeFilter;

        filteredImages.clear();

        List<ControlApi.ImageInfo> filtered = new ArrayList<>(allImages);
        filtered = filtered.stream().filter(img -> {
            // 搜索
            boolean matchSearch = search.isEmpty() ||
                    (img.getImageName() != null && img.getImageName().toLowerCase(Locale.ROOT).contains(search));
            // 类型 (根据文件名后缀推断)
            boolean matchType = true;
            String name = img.getImageName() != null ? img.getImageName().toLowerCase(Locale.ROOT) : "";
            // The type is inferred only from the suffix. "clip.MP4" lowercases to a video suffix.
            // The image filter accepts anything that is neither a video nor a document, including
            // names with no extension. A null name becomes "", which passes the image filter but
            // fails any non-empty search.
            boolean isVideo = name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".avi") || name.endsWith(".mkv");
            boolean isDoc = name.endsWith(".pdf") || name.endsWith(".doc") || name.endsWith(".docx");
            switch (selectedType) {
                case "图片": matchType = !isVideo && !isDoc; break;
                case "视频": matchType = isVideo; break;
                case "文档": matchType = isDoc; break;
            }
            return matchSearch && matchType;
        }).collect(java.util.stream.Collectors.toList());

        filteredImages.addAll(filtered);
        // The count reflects the filtered list, not allImages.
        tvContentCount.setText("共 " + filteredImages.size() + " 个素材");

        if (contentAdapter != null) {
            // The adapter copies the list into its own storage, so a later clear of filteredImages
            // does not change the rows on screen.
            contentAdapter.updateData(filteredImages);
        }
        updateEmptyState();
    }

    void deleteImage(ControlApi.ImageInfo item) {
        // The item's id is all that is sent. The reply is passed to onImageDeleted on the UI
        // thread only if the fragment is still attached.
        ControlApi.INSTANCE.deleteImage(item.getId(), (ok, msg) -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> onImageDeleted(ok, msg));
            }
            return Unit.INSTANCE;
        });
    }

    void onImageDeleted(boolean ok, String msg) {
        // The server message is shown only on failure. A successful delete shows fixed text and
        // reloads the grid.
        String toastMsg = ok ? "已删除" : (msg != null ? msg : "删除失败");
        Toast.makeText(requireContext(), toastMsg, Toast.LENGTH_SHORT).show();
        if (ok) loadContent();
    }

    private void updateEmptyState() {
        // The check uses the filtered list, so a search with no hits shows the empty layout even
        // when allImages has items.
        boolean empty = filteredImages.isEmpty();
        rvContent.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    
    // --- ContentAdapter ---

    public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
        /**
         * The adapter keeps its own copy, which is replaced only through updateData.
         */
        private final List<ControlApi.ImageInfo> items = new ArrayList<>();

        public final class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivThumbnail;
            private final TextView tvImageName, tvFileInfo, tvVideoTag;
            public ViewHolder(View v) {
                super(v);
                ivThumbnail = v.findViewById(R.id.iv_thumbnail);
                tvImageName = v.findViewById(R.id.tv_image_name);
                tvFileInfo = v.findViewById(R.id.tv_file_info);
                tvVideoTag = v.findViewById(R.id.tv_video_tag);
            }

            public final ImageView getIvThumbnail() { return ivThumbnail; }

            public final TextView getTvFileInfo() { return tvFileInfo; }

            public final TextView getTvImageName() { return tvImageName; }

            public final TextView getTvVideoTag() { return tvVideoTag; }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ControlApi.ImageInfo item = items.get(position);
            // The server URL is read from the app instance on every bind. Trailing slashes are
            // stripped so a relative path that starts with "/" joins without doubling, for example
            // "/uploads/a.jpg".
            String serverUrl = TVControlApp.Companion.getInstance().getServerUrl();
            String baseUrl = serverUrl.replaceAll("/+$", "");

            holder.tvImageName.setText(item.getImageName() != null ? item.getImageName() : "未命名");

            // Integer division floors. 3,500,000 bytes gives 3417 KB, which is over 1024, so the
            // label becomes 3417/1024.0, shown as "3.3 MB". Exactly 1024 KB still shows "1024 KB"
            // because the test is strictly greater.
            long sizeKb = (item.getFileSize() != null) ? item.getFileSize() / 1024 : 0;
            String sizeStr = sizeKb > 1024 ? String.format("%.1f MB", sizeKb / 1024.0) : sizeKb + " KB";
            // Takes the first ten characters of createdAt as the date part. A null value leaves
            // only the size in the label.
            String date = item.getCreatedAt() != null ? item.getCreatedAt().substring(0, 10) : "";
            holder.tvFileInfo.setText(date.isEmpty() ? sizeStr : sizeStr + " · " + date);

            // 加载缩略图 (支持完整 URL 或相对路径)
            String fullUrl = null;
            if (item.getImageUrl() != null) {
                // The "http" prefix covers both http and https URLs. Any other value is treated as
                // a path and appended to baseUrl.
                fullUrl = item.getImageUrl().startsWith("http")
                        ? item.getImageUrl()
                        : baseUrl + item.getImageUrl();
            }
            if (fullUrl != null) {
                Glide.with(holder.itemView).load(fullUrl)
                        .placeholder(R.color.bg_secondary)
                        .centerCrop()
                        .into(holder.ivThumbnail);
            } else {
                // A recycled row must not keep the previous item's thumbnail.
                Glide.with(holder.itemView).clear(holder.ivThumbnail);
            }

            String name = item.getImageName() != null ? item.getImageName().toLowerCase(Locale.ROOT) : "";
            boolean isVideo = name.endsWith(".mp4") || name.endsWith(".mov") || name.endsWith(".avi") || name.endsWith(".mkv");
            // Uses the same video suffixes as applyFilters. Document suffixes get no tag.
            holder.tvVideoTag.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            // The listener is set again on every bind and captures the current item, so a recycled
            // cell deletes the item it now shows. Deletion waits for the dialog's confirm button.
            holder.itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(requireContext())
                        .setTitle("删除素材")
                        .setMessage("确定要删除「" + item.getImageName() + "」吗？")
                        .setPositiveButton("删除", (d, w) -> deleteImage(item))
                        .setNegativeButton("取消", null)
                        .show();
                // Returning true consumes the long press so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() { return items.size(); }

        public final void updateData(List<ControlApi.ImageInfo> data) {
            items.clear();
            items.addAll(data);
            // Redraws every cell, because the new list can differ anywhere.
            notifyDataSetChanged();
        }
    }
}
