// Stand-in for the imagespickers library: the picker screen, a grid of the device's pictures.
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * The pictures of MediaStore and the preselected ones, after a camera tile (showCamera). Multiple
 * selection: tiles toggle, "完成" returns the selection, a photo taken is added to it. Single
 * selection: a tap (or a photo) returns that picture, cropped to a centred square with crop.
 * The result is RESULT_OK with the ArrayList<String> extra ImageSelector.EXTRA_RESULT.
 */
public class ImageSelectorActivity extends Activity {
    static ImageConfig sConfig;
    private static final int REQUEST_CAMERA = 100;

    private ImageConfig mConfig;
    private final ArrayList<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mSubmit;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = sConfig;
        mSelected.addAll(mConfig.pathList);
        loadImages();
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = barText("图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mSubmit = barText("");
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        mSubmit.setVisibility(mConfig.mutiSelect ? View.VISIBLE : View.INVISIBLE);
        bar.addView(mSubmit);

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
                    tile.addView(mark("拍照", Color.DKGRAY));
                    return tile;
                }
                ImageView image = new ImageView(ImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tile.addView(image);
                mConfig.imageLoader.displayImage(ImageSelectorActivity.this, path, image);
                if (mSelected.contains(path)) {
                    tile.addView(mark("✓", 0x88000000));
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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSubmit();
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(mConfig.titleTextColor);
        view.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    private TextView mark(String text, int background) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        return view;
    }

    private void onTileClick(String path) {
        if (path == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (!mConfig.mutiSelect) {
            returnSingle(path);
        } else if (!mSelected.remove(path) && mSelected.size() < mConfig.maxSize) {
            mSelected.add(path);
        }
        updateSubmit();
    }

    private void updateSubmit() {
        mSubmit.setText(String.format(Locale.getDefault(), "完成(%d/%d)", mSelected.size(), mConfig.maxSize));
        mAdapter.notifyDataSetChanged();
    }

    /** The camera's answer: its thumbnail photo ("data" extra), saved to a file. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        String path = save((Bitmap) data.getExtras().get("data"));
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
        Bitmap source = mConfig.crop ? BitmapFactory.decodeFile(path) : null;
        if (source != null) {
            int side = Math.min(source.getWidth(), source.getHeight());
            path = save(Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side));
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        finishWith(result);
    }

    private String save(Bitmap bitmap) {
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, paths));
        finish();
    }

    private void loadImages() {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                found.add(cursor.getString(0));
            }
            cursor.close();
        }
        found.addAll(mConfig.pathList);
        mImages.addAll(found);
    }
}
