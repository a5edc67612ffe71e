package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pickmedialib's PickerMediaContract: opens the system's picker for the parameter's
 * media type (several items when max > 1) and turns the returned Uris into MediaModels read from
 * the content resolver. A cancelled pick gives a result whose isPicker() is false.
 */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private Context context;
    private PickerMediaParameter parameter;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext();
        this.parameter = input;
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.mimeType)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> models = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
            for (Uri uri : uris) {
                if (models.size() < parameter.max) {
                    MediaModel model = toModel(uri);
                    if (model != null) models.add(model);
                }
            }
        }
        return new PickerMediaResult(parameter == null ? 0 : parameter.requestCode, models);
    }

    private MediaModel toModel(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return new MediaModel(file.getPath(), file.getName(), file.lastModified(), 0, file.length(), parameter.mimeType);
        }
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c == null || !c.moveToFirst()) return null;
            String path = string(c, MediaStore.MediaColumns.DATA);
            if (path == null) return null;
            return new MediaModel(path, string(c, MediaStore.MediaColumns.DISPLAY_NAME),
                    number(c, MediaStore.MediaColumns.DATE_ADDED) * 1000, number(c, "duration"),
                    number(c, MediaStore.MediaColumns.SIZE), string(c, MediaStore.MediaColumns.MIME_TYPE));
        }
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    private static long number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getLong(i);
    }
}
