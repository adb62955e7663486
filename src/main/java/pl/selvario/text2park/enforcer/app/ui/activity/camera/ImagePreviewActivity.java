/*
 * Shows one image file full-screen and lets the user either close it or mark it for deletion.
 * onCreate takes the path from the launching intent, or from the saved state after recreation, and
 * loads the file into the preview view with Picasso. Either button ends the activity with
 * RESULT_OK, the EXTRA_PICTURE_DELETED flag and the same path under EXTRA_PREVIEW_IMAGE_PATH. The
 * file itself is never touched here.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.text2park.enforcer.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;

import pl.selvario.text2park.enforcer.app.activity.BaseActivity;

/**
 * Shows an image file and returns whether the user chose to delete it.
 */
public final class ImagePreviewActivity extends BaseActivity {

    private HashMap _$_findViewCache;

    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        String savedImagePath = null;
        // A fresh launch reads the intent extra, while a recreated activity uses the saved path
        // instead. A missing value in either case becomes an empty string.
        if (savedInstanceState == null) {
            savedImagePath = getIntent().getStringExtra("EXTRA_PREVIEW_IMAGE_PATH");
            if (savedImagePath == null) {
                savedImagePath = "";
            }
        } else {
            savedImagePath = savedInstanceState.getString("KEY_SAVED_IMAGE_PATH");
            if (savedImagePath == null) {
                savedImagePath = "";
            }
        }
        imagePath = savedImagePath;
        Picasso.get().load(new File(imagePath)).into((ImageView) _$_findCachedViewById(R.id.preview_image_view));
        _$_findCachedViewById(R.id.preview_close_button).setOnClickListener(v -> finishWithResult(false));
        _$_findCachedViewById(R.id.preview_delete_button).setOnClickListener(v -> finishWithResult(true));
    }

    private void finishWithResult(boolean pictureDeleted) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PICTURE_DELETED", pictureDeleted);
        intent.putExtra("EXTRA_PREVIEW_IMAGE_PATH", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        outState.putString("KEY_SAVED_IMAGE_PATH", imagePath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up each id once and keeps the view in the map. A lookup that found nothing is stored
     * as null, so it is tried again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
