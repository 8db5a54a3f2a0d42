// Stand-in for the imagespickers library: the picker screen, a grid of the device's pictures.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Lists the pictures of MediaStore and of the DCIM and Pictures folders (plus the preselected
 * paths). Multiple selection: tiles toggle, the "完成" button returns the selection. Single
 * selection: a tap returns that picture. A camera tile (showCamera) takes a photo, saves it in
 * the cache folder and returns it with the selection. The result is RESULT_OK with an
 * ArrayList<String> extra "select_result"; back returns RESULT_CANCELED.
 * Declare it in the manifest: com.jaiky.imagespickers.ImageSelectorActivity.
 */
public class ImageSelectorActivity extends Activity {
    static ImageConfig sConfig;
    private static final int REQUEST_CAMERA = 100;

    private ImageConfig mConfig;
    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mSubmit;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = sConfig;
        if (mConfig == null) {
            finish();
            return;
        }
        mSelected.addAll(mConfig.pathList);
        loadImages();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回", pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(back);
        TextView title = barText("图片", pad);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSubmit = barText("", pad);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        mSubmit.setVisibility(mConfig.mutiSelect ? View.VISIBLE : View.INVISIBLE);
        bar.addView(mSubmit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        final int tileSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size() + (mConfig.showCamera ? 1 : 0);
            }

            @Override
            public String getItem(int position) {
                return mConfig.showCamera ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout tile = new FrameLayout(ImageSelectorActivity.this);
                tile.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
                String path = getItem(position);
                if (path == null) {
                    TextView camera = new TextView(ImageSelectorActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(Color.DKGRAY);
                    camera.setTextColor(Color.WHITE);
                    tile.addView(camera);
                    return tile;
                }
                ImageView image = new ImageView(ImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tile.addView(image);
                if (mConfig.imageLoader != null) {
                    mConfig.imageLoader.displayImage(ImageSelectorActivity.this, path, image);
                }
                if (mSelected.contains(path)) {
                    TextView check = new TextView(ImageSelectorActivity.this);
                    check.setText("✓");
                    check.setTextColor(Color.WHITE);
                    check.setGravity(Gravity.CENTER);
                    check.setBackgroundColor(0x88000000);
                    tile.addView(check);
                }
                return tile;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTileClick((String) mAdapter.getItem(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSubmit();
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(mConfig.titleTextColor);
        view.setTextSize(16);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    private void onTileClick(String path) {
        if (path == null) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            }
        } else if (!mConfig.mutiSelect) {
            returnSingle(path);
        } else if (mSelected.contains(path)) {
            mSelected.remove(path);
            updateSubmit();
        } else if (mSelected.size() >= mConfig.maxSize) {
            Toast.makeText(this, "最多选择" + mConfig.maxSize + "张", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
            updateSubmit();
        }
    }

    private void updateSubmit() {
        mSubmit.setText(String.format(Locale.getDefault(), "完成(%d/%d)", mSelected.size(), mConfig.maxSize));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return;
        }
        String path = save((Bitmap) photo);
        if (path == null) {
            return;
        }
        if (!mConfig.mutiSelect) {
            returnSingle(path);
            return;
        }
        if (mSelected.size() < mConfig.maxSize) {
            mSelected.add(path);
        }
        finishWith(mSelected);
    }

    private void returnSingle(String path) {
        if (mConfig.crop) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / 800);
            options.inJustDecodeBounds = false;
            Bitmap source = BitmapFactory.decodeFile(path, options);
            if (source != null) {
                int side = Math.min(source.getWidth(), source.getHeight());
                String cropped = save(Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                        (source.getHeight() - side) / 2, side, side));
                if (cropped != null) {
                    path = cropped;
                }
            }
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        finishWith(result);
    }

    private String save(Bitmap bitmap) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadImages() {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).isFile()) {
                        found.add(path);
                    }
                }
                cursor.close();
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: fall back to the folders below.
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found, 3);
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found, 3);
        for (String path : mConfig.pathList) {
            if (new File(path).isFile()) {
                found.add(path);
            }
        }
        mImages.addAll(found);
    }

    private static void scan(File dir, LinkedHashSet<String> found, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory() && depth > 0 && !name.startsWith(".")) {
                scan(file, found, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                found.add(file.getAbsolutePath());
            }
        }
    }
}
