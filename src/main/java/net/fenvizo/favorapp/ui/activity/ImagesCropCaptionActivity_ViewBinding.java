/*
 * Resolves ImagesCropCaptionActivity's view fields for an image editing screen, which mixes plain
 * Android widgets with a SimpleCropView CropImageView and a PhotoEditor PhotoEditorView, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the activity has set its content view. After unbind every bound field in the activity
 * is null, and unbind may be called only once.
 */
package net.fenvizo.favorapp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cornetresearch.crkinetic.production.R;
import com.isseiaoki.simplecropview.CropImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Binds the 22 view fields of ImagesCropCaptionActivity. Every id must exist in the layout with
 * the declared type, or the constructor throws and the screen cannot open. back and imageView take
 * their ids from the other R class's R.id. All remaining ids come from this package's R.id.
 */
public class ImagesCropCaptionActivity_ViewBinding implements Unbinder {
  private ImagesCropCaptionActivity target;

  public ImagesCropCaptionActivity_ViewBinding(ImagesCropCaptionActivity target) {
    // The decor view contains the content view the activity set, so every id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ImagesCropCaptionActivity_ViewBinding(ImagesCropCaptionActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The description string goes into the exception message, naming the field that failed to
    // bind.
    target.rotateRight = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rotateRight, "field 'rotateRight'", ImageButton.class);
    target.brush = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.brush, "field 'brush'", ImageButton.class);
    target.rotateLeft = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rotateLeft, "field 'rotateLeft'", ImageButton.class);
    target.crop = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.crop, "field 'crop'", ImageButton.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.imageLayout, "field 'imageLayout'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // cropImageView and updatedImage come from the crop and photo editor libraries; the layout
    // must declare exactly these classes, or the type check throws.
    target.cropImageView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.updatedImage = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.updatedImage, "field 'updatedImage'", PhotoEditorView.class);
    target.caption = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.caption, "field 'caption'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.send, "field 'send'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.add, "field 'add'", ImageView.class);
    target.textOverDraw = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.textOverDraw, "field 'textOverDraw'", ImageButton.class);
    target.emoji = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.emoji, "field 'emoji'", ImageButton.class);
    target.filter = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.filter, "field 'filter'", ImageButton.class);
    target.cropViewActionLayout = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.cropViewActionLayout, "field 'cropViewActionLayout'", ViewGroup.class);
    // rvFilterView and horizontalImagesList are both RecyclerViews, so only their ids tell them
    // apart; swapped ids in the layout would bind each field to the other list without any error.
    target.rvFilterView = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.rvFilterView, "field 'rvFilterView'", RecyclerView.class);
    target.closeFilters = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.closeFilters, "field 'closeFilters'", ImageView.class);
    target.captionPanel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.captionPanel, "field 'captionPanel'", ViewGroup.class);
    target.cancel = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.cancel, "field 'cancel'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.done, "field 'done'", TextView.class);
    target.horizontalImagesList = Utils.findRequiredViewAsType(source, net.fenvizo.favorapp.R.id.horizontalImagesList, "field 'horizontalImagesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImagesCropCaptionActivity target = this.target;
    // Because target is cleared before the fields, a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field bound there but left out here
    // would keep its view after unbind.
    target.back = null;
    target.rotateRight = null;
    target.brush = null;
    target.rotateLeft = null;
    target.crop = null;
    target.imageLayout = null;
    target.imageView = null;
    target.cropImageView = null;
    target.updatedImage = null;
    target.caption = null;
    target.send = null;
    target.add = null;
    target.textOverDraw = null;
    target.emoji = null;
    target.filter = null;
    target.cropViewActionLayout = null;
    target.rvFilterView = null;
    target.closeFilters = null;
    target.captionPanel = null;
    target.cancel = null;
    target.done = null;
    target.horizontalImagesList = null;
  }
}
