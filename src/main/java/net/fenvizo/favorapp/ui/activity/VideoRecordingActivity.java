/*
 * Shows a live camera preview where holding the capture button records a video and a short tap
 * takes a photo, then sends the result to a caption screen and from there back to the chat screen.
 * The preview surface's creation calls refreshCamera, which opens the selected camera on a
 * background thread, picks a picture size and starts the preview. onPause releases the camera and
 * recorder, and onResume reopens the camera if the surface still exists. A press posts a
 * half-second delayed recording start. The release either stops that recording or, if it never
 * began, takes a picture. mCamera is shared with the background thread under a lock on TAG, and
 * the volatile paused flag tells that thread to give up.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.di.component.DaggerVideoRecordingComponent;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.MessageUtils;

/*
 * Class to show a Layout and give the ability to users to record a video
 * or take a picture
 */

@SuppressWarnings("deprecation")
public class VideoRecordingActivity extends BaseActivity implements SurfaceHolder.Callback
{
	/**
	 * Also the lock object for releaseCamera and the background camera-opening task, so both
	 * synchronize on this one string instance.
	 */
	private static final String TAG = "VideoRecording";
    @Inject Gson gson;

	@BindView(R.id.camera_zoom_level)
    protected TextView cameraZoomLevel;
	/**
	 * 100 * 1024 * 1024 = 104,857,600 bytes, passed to setMaxFileSize; reaching it ends the
	 * recording through the recorder's info listener.
	 */
	public static final long MAX_VIDEO_RECORDING_SIZE = 100 * 1024 * 1024; //100MB
	/**
	 * 80,000 ms, passed to setMaxDuration; reaching it ends the recording the same way as the size
	 * limit.
	 */
	public static final int MAX_VIDEO_RECORDING_TIME = 80 * 1000; //80 seconds
	
	@BindView(R.id.recording_time)
    protected TextView recordingTime;

    @BindView(R.id.recording_time_panel)
    protected ViewGroup recordingTimeLayout;
	
	/**
	 * Created anew for each recording in prepareMediaRecorder and set back to null by
	 * releaseMediaRecorder.
	 */
	private MediaRecorder mediaRecorder;
	/**
	 * Opened on a background thread in refreshCamera and nulled in releaseCamera; most handlers
	 * return early while it is null.
	 */
	private Camera mCamera;

	@BindView(R.id.camera_preview)
    protected SurfaceView mPreview;

	@BindView(R.id.button_capture)
    protected AppCompatButton buttonCapture;

	@BindView(R.id.button_switch)
    protected ImageView switchCamera;

	@BindView(R.id.button_flash)
    protected ImageView startFlash;
	
	protected @BindView(R.id.camera_hint) TextView cameraHint;
	
	/**
	 * Output file of the latest recording, set in prepareMediaRecorder and read by stopRecording
	 * and by the video branch of onActivityResult.
	 */
	private File videoFile;
	/**
	 * Chooses the front or back camera in refreshCamera; toggled by the switch button and kept
	 * across recreation through the saved instance state.
	 */
	private boolean cameraFront = false;
	
	Camera.Size momentVideoSize = null;
	
	/**
	 * Finger distance at the previous pinch step; handleZoom compares each new distance with it to
	 * choose zoom in or out.
	 */
	private double mDist;
	/**
	 * This and the next fields hold the chat context from the launching intent and are passed back
	 * unchanged when the chat screen is reopened.
	 */
	private String groupId;
	private String rcpId;
	private boolean isGroup;
	private boolean isSecretChatModeEnabled;
	private String replyTo;
	private int secretTime;

	private SoundPool soundPool;
	
	/**
	 * Wall-clock time in ms when recording started; timerRun subtracts it from the current time.
	 */
	private long startTime;
	/**
	 * Whole seconds recorded, updated by timerRun; stopRecording keeps the clip only when this is
	 * above zero.
	 */
	private int seconds;
    
    /*
     * Tracks the device orientation so that a taken picture can be rotated
     * to the way the phone was held.
     */
    private CameraOrientationListener orientationListener;
 
    /**
     * Keeps the latest sensor angle snapped to a quarter turn; takePicture freezes it with
     * rememberOrientation so rotatePhoto uses the angle at the shutter press, not at the later
     * callback.
     */
    public class CameraOrientationListener extends OrientationEventListener {
        private int mCurrentNormalizedOrientation;
        private int mRememberedNormalizedOrientation;

		public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }
 
        @Override
        public void onOrientationChanged(int orientation) {
            // The sensor reports ORIENTATION_UNKNOWN when the device lies flat; skipping it keeps
            // the last real quarter turn.
            if (orientation != ORIENTATION_UNKNOWN) {
                mCurrentNormalizedOrientation = normalize(orientation);
            }
        }
 
        /**
         * Snaps to the nearest multiple of 90, with each upper boundary going to the lower band:
         * 45 gives 0, 46 gives 90, 315 gives 270 and 316 gives 0.
         */
        private int normalize(int degrees) {
            if ((degrees > 315) || (degrees <= 45)) {
                return 0;
            }
            if ((degrees > 45) && (degrees <= 135)) {
                return 90;
            }
            if ((degrees > 135) && (degrees <= 225)) {
                return 180;
            }
            if ((degrees > 225) && (degrees <= 315)) {
                return 270;
            }
            throw new RuntimeException("Unknown angles");
        }
 
        /**
         * Called just before takePicture so that device movement during capture does not change
         * the rotation applied later.
         */
        public void rememberOrientation() {
            mRememberedNormalizedOrientation = mCurrentNormalizedOrientation;
        }
 
        public int getRememberedOrientation() {
            return mRememberedNormalizedOrientation;
        }
    }  
	
    /**
     * Puts the chat context into extras whose keys must match the ones onViewReady reads.
     */
    public static void start(Activity activity, String groupId, String rcpId, boolean isGroup, String replyTo,
                             boolean isSecretChatModeEnabled, int secretTime){
		Intent intent = new Intent(activity, VideoRecordingActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("rcpId", rcpId);
		intent.putExtra("isGroup", isGroup);
		intent.putExtra("replyTo", replyTo);
		intent.putExtra("isSecretChatModeEnabled", isSecretChatModeEnabled);
		intent.putExtra("secretTime", secretTime);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_video_recording;
	}

	@Override
	public void onViewReady(Bundle savedInstanceState, Intent intent) {
		super.onViewReady(savedInstanceState, intent);
		// Missing keys fall back to "" for strings, true for isGroup, false for secret mode and -1
		// for secretTime; with no extras at all the fields keep their Java defaults.
		if(intent.getExtras() != null){
			groupId = intent.getExtras().getString("groupId", "");
			rcpId = intent.getExtras().getString("rcpId", "");
			isGroup = intent.getExtras().getBoolean("isGroup", true);
			isSecretChatModeEnabled = intent.getExtras().getBoolean("isSecretChatModeEnabled", false);
			replyTo = intent.getExtras().getString("replyTo", "");
			secretTime = intent.getExtras().getInt("secretTime", -1);
		}

		// Restoring cameraFront before the surface callback is registered makes the first camera
		// opened the one used before recreation.
		restoreInstanceState(savedInstanceState);

		// Keeps the display awake while previewing or recording.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Created here but enabled only in onResume and disabled in onPause, so it reads the
		// sensor only while visible.
		orientationListener = new CameraOrientationListener(this);
		// Two simultaneous streams, default stream type, quality value 100; released in onDestroy.
		soundPool = new SoundPool(2, AudioManager.USE_DEFAULT_STREAM_TYPE, 100);
		// Only registers callbacks; the camera opens when the preview surface reports creation.
		initialize();
	}
	
	/** Find the ID of the first camera facing the given way, or -1 if there is none */
	private static int findCamera(int which) {
		// Scans ids in ascending order and returns the first whose facing matches, or -1; for
		// example, with id 0 back-facing and id 1 front-facing, asking for CAMERA_FACING_FRONT
		// gives 1.
		int defaultCameraId = -1;
	    // Find the total number of cameras available
	    int numberOfCameras = Camera.getNumberOfCameras();
	 
	    // Find the ID of the matching camera
	    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	    for (int i = 0; i < numberOfCameras; i++) {
	        Camera.getCameraInfo(i, cameraInfo);
	        if (cameraInfo.facing == which) {
	            defaultCameraId = i;
	            break;
	        }
	    }
	    return defaultCameraId;
	 
	}
	
	 /*
     * Save the Instance state for further reference
     */
    private static final String SAVE_WHICH_CAMERA = "whichcam";

    /**
     * Only the camera choice is saved; the chat context comes back from the intent.
     */
    private void saveInstanceState(Bundle outState) {
        outState.putBoolean(SAVE_WHICH_CAMERA, cameraFront);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveInstanceState(outState);
    }

    /*
     * Restored the state saved in the previous function
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        // On a fresh start there is no bundle, so cameraFront keeps its default of false, the back
        // camera.
        if (savedInstanceState != null) {
            cameraFront = savedInstanceState.getBoolean(SAVE_WHICH_CAMERA);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        restoreInstanceState(savedInstanceState);
    }
	
	/*
     * OnPause activity event methods
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Hides the timer panel, since the recording it shows is torn down below.
        if (recordingTimeLayout != null) {
			recordingTimeLayout.setVisibility(View.GONE);
		}

        orientationListener.disable();
        
        // Release the camera and any recorder in use.
        paused = true;
        // paused is set before this so that a background opening task that has not yet taken the
        // lock returns without opening. If the task already holds the lock, this call waits and
        // then releases the camera it opened.
        releaseCamera();
        // Resets and frees a recorder that is still running when the activity leaves the
        // foreground.
        releaseMediaRecorder();
        
    }
    
 
    @Override
    protected void onDestroy() {
        // Drops a pending delayed recording start and any queued timer ticks so they cannot run
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before any refreshCamera so the background task opens the camera instead of
        // bailing out.
        paused = false;

        // Check if this device has a camera
        if (!hasCamera(this)) {
			// Without a camera feature the screen shows a toast and closes before enabling the
			// orientation listener.
			MessageUtils.showToastMessage(this, getString(R.string.no_camera));
			this.finish();
			return;
        }
 
        orientationListener.enable();
        // On the first resume the surface usually does not exist yet and surfaceCreated opens the
        // camera. After a pause the camera is null while the surface may survive, so it is
        // reopened here.
        if (isPreviewSurfaceCreated && mCamera == null) {
            refreshCamera();
        }

    }
    
	/**
	 * The capture button uses a touch listener rather than a click listener so that press and
	 * release can be told apart for hold-to-record.
	 */
	public void initialize() 
	{
    	mPreview.getHolder().addCallback(this);
		buttonCapture.setOnTouchListener(touchListener);
    	switchCamera.setOnClickListener(switchCameraListener);
    	startFlash.setOnClickListener(flashLightListener);
    	
	}
	
	/*
     * Show the current flash mode selected
     */
    private void showFlashLightIcon(Camera.Parameters parameters)
    {
    	// Maps the flash mode to an icon: auto, on or red-eye (same icon as on), torch, and off
    	// for null or any other mode.
    	if(mCamera == null) return;
    	// With null the camera's current parameters are read; the flash listener passes its edited
    	// copy instead so the icon shows the new mode before it is applied.
    	if(parameters == null)
    	{
    		parameters = mCamera.getParameters();
    	}
    	if(parameters != null)
    	{
    		 String selectedEffect = parameters.getFlashMode();
    		 if(selectedEffect ==null)
    		 {
    			 if(startFlash != null) startFlash.setBackgroundResource(R.drawable.ic_flash_off_white_24dp);
    		 }
    		 else
    		 {
    			 if(selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_AUTO)==0)
            	 {
            		 if(startFlash !=null) startFlash.setBackgroundResource(R.drawable.ic_flash_auto_white_24dp);
            	 }
        		 else if(selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_ON)==0 ||selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_RED_EYE)==0)
            	 {
        			 if(startFlash !=null) startFlash.setBackgroundResource(R.drawable.ic_flash_on_white_24dp);
            	 }
            	 else if(selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_TORCH)==0)
            	 {
            		 if(startFlash !=null) startFlash.setBackgroundResource(R.drawable.ic_brightness_high_24dp);
            	 }
            	 else
            	 {
            		 if(startFlash !=null) startFlash.setBackgroundResource(R.drawable.ic_flash_off_white_24dp);
            	 }
    		 }
    	}
    	
    }
	
	/*
     * Execute what the buttons needs to do when they're pushed
     */
    public void startRecording()
    {
    	// initialize video camera
        if (!prepareMediaRecorder())
        {
        	// If the recorder cannot be prepared the screen shows a toast and closes instead of
        	// recording.
        	MessageUtils.showToastMessage( getApplicationContext(),getString(R.string.warning_msg_fail_record_video_try_again));
        	this.finish();
        	return;
        }

        // Camera is available and unlocked, MediaRecorder is prepared,
        // now you can start recording
        runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				try {
					// A failed start frees the recorder and closes the screen.
					mediaRecorder.start();
				} catch (Exception e) {
					releaseMediaRecorder();
					MessageUtils.showToastMessage(getApplicationContext(), getString(R.string.warning_msg_fail_record_video_try_again));
					finish();
				}
			}
		});
        // startRecording runs on the main thread from the handler, so runOnUiThread executes the
        // runnable at once; if start() failed, mediaRecorder is already null here and recording
        // stays false.
        recording = mediaRecorder != null;
    }
	
    /**
     * Posts the delayed recording start from a button press; its callbacks are removed on release
     * and in onDestroy.
     */
    private final Handler handler = new Handler();
    /**
     * Read at button release to choose between stopping a video and taking a photo, and blocks
     * camera switching while true.
     */
    private boolean recording = false;
    /**
     * Volatile because the background camera-opening task reads it off the main thread.
     */
    private volatile boolean paused = false;
    /**
     * Ignored without an open camera or during recording; flipping cameraFront changes the camera
     * id, so refreshCamera releases the old camera before opening the other.
     */
    private final OnClickListener switchCameraListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (mCamera == null)
            {
                return;
            }
            if (!recording)
            {
                if (Camera.getNumberOfCameras() > 1)
                {
                    cameraFront = !cameraFront;
                    refreshCamera();

                } else
                {
                    MessageUtils.showToastMessage(getApplicationContext(), getString(R.string.only_1_camera));

                }
            }
        }
    };
    
    /**
     * A separate handler for timer ticks, so they can be cancelled together with the pending
     * start.
     */
    private final Handler timeHandler = new Handler();
	/**
	 * Recomputes elapsed time on each tick and reposts itself every 500 ms; for example, 75,300 ms
	 * gives seconds 75 and shows "1:15". Each tick also hides the flash, switch and hint views and
	 * shows the timer panel.
	 */
	private final Runnable timerRun = new Runnable()
	{
		
		@Override
		public void run()
		{
			long millis = System.currentTimeMillis() - startTime;
	        seconds = (int) (millis / 1000);
	        int minutes = seconds / 60;
	        int secs = seconds % 60;
	        if(startFlash != null) startFlash.setVisibility(View.GONE);
	        if(switchCamera != null) switchCamera.setVisibility(View.GONE);
	        if(cameraHint != null) cameraHint.setVisibility(View.INVISIBLE);
	        if (recordingTimeLayout != null) recordingTimeLayout.setVisibility(View.VISIBLE);
	        if (recordingTime != null)
				recordingTime.setText(String.format(Locale.ENGLISH,"%d:%02d", minutes, secs));
			timeHandler.postDelayed(this, 500);
		}
	};
	
    private final View.OnTouchListener touchListener = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (mCamera == null)
            {
                return false;
            }
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK)
            {

                // Recording starts only if the finger stays down for 500 ms; a release before then
                // cancels this callback and becomes a photo tap.
                case MotionEvent.ACTION_DOWN:
                    buttonCapture.setBackgroundResource(R.drawable.round_button_red);
                    handler.postDelayed(() -> {
                        startRecording();
                        // startTime is taken after startRecording returns, so the timer counts
                        // from after the recorder was started.
                        startTime = System.currentTimeMillis();
                        timeHandler.postDelayed(timerRun, 0);
                    }, 500);
                    break;
                // Also reached by the synthetic release the recorder's info listener dispatches
                // when a duration or size limit is hit.
                case MotionEvent.ACTION_UP:
                    buttonCapture.setBackgroundResource(R.drawable.round_button_white);
                    // Cancels a pending start and the timer before the recording flag is checked,
                    // so a short tap never begins a recording.
                    handler.removeCallbacksAndMessages(null);
                    timeHandler.removeCallbacksAndMessages(null);
                    if (recording)
                    {
                        stopRecording();
                    } else
                    {
                        takePicture();
                    }

                    break;
            }
            // Returning false leaves the button's own touch handling (pressed state, enabled
            // checks) in place.
            return false;
        }
    };
    
    /**
     * Cycles auto to on, on to torch, torch to off, and any other mode, off or red-eye included,
     * to auto. A null flash mode leaves the parameters unchanged.
     */
    private final OnClickListener flashLightListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (mCamera == null) { return; }
            if (!checkFlashLight())
            {
                MessageUtils.showToastMessage(getApplicationContext(), getString(R.string.no_flashlight));

                return;
            }
            Camera.Parameters params = mCamera.getParameters();
            String selectedEffect = params.getFlashMode();
            if (selectedEffect != null)
            {
                if (selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_AUTO) == 0)
                {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else if (selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_ON) == 0)
                {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (selectedEffect.compareTo(Camera.Parameters.FLASH_MODE_TORCH) == 0)
                {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                } else
                {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }

            }
            // The icon is taken from the edited parameters before they are applied, so it matches
            // the mode being set.
            showFlashLightIcon(params);

            mCamera.setParameters(params);

        }
    };

    private void stopRecording()
    {

        // stop recording and release camera
        try
        {
            mediaRecorder.stop(); // stop the recording
            releaseMediaRecorder(); // release the MediaRecorder object
        } catch (RuntimeException e)
        {
            // RuntimeException is thrown when stop() is called immediately
            // after start().
            // In this case the output file is not properly constructed
        }
        // seconds comes from the last timer tick; a clip under one second gives 0 and the screen
        // is relaunched instead of captioned.
        if (seconds > 0)
        {
            // The caption screen gets a content URI through FileProvider on Android 7.0 and later,
            // where passing file URIs to other components throws, and a plain file URI below that.
            VideoCaptionActivity.startForResult(this,
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, "com.example.app.production.fileProvider",
                            videoFile)
                            : Uri.fromFile(videoFile)));

        } else
        {
            // Relaunching with the same intent keeps the chat extras for the new instance.
            startActivity(getIntent());
            finish();

        }
        recording = false;
    }
    
    /* Check if this device has a camera */
	private boolean hasCamera(Context context) {
        // FEATURE_CAMERA denotes a back-facing camera; the front camera is looked up separately in
        // refreshCamera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
}
	
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
		// After the default back handling, the chat screen is reopened with the stored chat
		// context.
		ChatMessagesActivity.start(this, groupId, rcpId, isGroup, true, false, 0, 0);
	}
	
	
    /** 
     * Release the media recorder 
     */
		private void releaseMediaRecorder(){
	        // reset then release frees the native recorder, and nulling lets later calls skip it
	        // and lets startRecording see a failed start.
	        if (mediaRecorder != null) {
	            mediaRecorder.reset();   // clear recorder configuration
	            mediaRecorder.release(); // release the recorder object
	            mediaRecorder = null;
	        }
	    }
		
	 	/**
	 	 * Steps follow MediaRecorder's required order: camera, then sources, then profile (format
	 	 * and encoders), then output file and limits, and prepare last. Returns false, with the
	 	 * recorder freed, when prepare throws.
	 	 */
	 	private boolean prepareMediaRecorder() {
	        
	        mediaRecorder = new MediaRecorder();

	        if(mCamera != null){
	        	// The preview camera must be unlocked before MediaRecorder can take it over.
	        	mCamera.unlock();
	        	mediaRecorder.setCamera(mCamera);
	        }
	        
	        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
	        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
	 
	        // Uses the 480p profile and forces MPEG-4 output to match the .mp4 file name.
	        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
	        camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
	        mediaRecorder.setProfile(camcorderProfile);
	        
	        // Set the orientation hint from the display rotation and the camera facing
	        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        Display d = wm.getDefaultDisplay();
	        CameraInfo info = new CameraInfo ();
	        Camera.getCameraInfo(cameraID, info);
	        // Hint table: back camera, rotation 0 gives 90 and rotation 270 gives 180; front
	        // camera, 0 gives 270, 180 gives 90 and 270 gives 0. Other combinations leave the
	        // recorder's default. The hint is stored as rotation metadata in the file.
	        if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
	        	if (d.getRotation() == Surface.ROTATION_0) { 
	        		mediaRecorder.setOrientationHint(90);
				}
				if (d.getRotation() == Surface.ROTATION_270) { 
					mediaRecorder.setOrientationHint(180);
				}
	        } else {
	        	if (d.getRotation() == Surface.ROTATION_0) { 
					mediaRecorder.setOrientationHint(270);
				}
				if (d.getRotation() == Surface.ROTATION_180) {
					mediaRecorder.setOrientationHint(90);
				}
				if (d.getRotation() == Surface.ROTATION_270) {
					mediaRecorder.setOrientationHint(0);
				}
	        }		
	        
	        // Makes sure the public videos directory exists before a file is placed under the
	        // download destination.
	        File dir = Environment.getExternalStoragePublicDirectory("EXAMPLEAPP");
			File fdelete = new File(dir, "Media/EXAMPLEAPP Videos/");
			if (!fdelete.exists()) {
				fdelete.mkdirs();
			}
			// Names follow "FA_" plus the yyyyMMdd_HHmmss timestamp, so two recordings in the same
			// second map to the same name and creation is skipped for the existing file.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
			String imageFileName = "FA_" + timeStamp;
			Uri imageUri = MediaDownloader.getDownloadDestination("Media/EXAMPLEAPP Videos/");

			try {
				videoFile = new File(imageUri.getPath(), imageFileName + ".mp4");
				if (!videoFile.exists())
				{
					videoFile.createNewFile();
				}
			} catch (IOException e) {
				Log.e("Media Recording", "Error accessing external storage");
			}
	        mediaRecorder.setOutputFile(videoFile.getPath());
	        
	        // 80,000 ms; see the limit constants above.
	        mediaRecorder.setMaxDuration(MAX_VIDEO_RECORDING_TIME);
	        
			// When either limit is reached, a synthetic ACTION_UP is sent to the capture button,
			// so the usual release path stops the recording and opens the caption screen.
			mediaRecorder.setOnInfoListener((mr,what,extra) ->{
						switch (what){
							case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
							case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
								MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis() + 100,
										MotionEvent.ACTION_UP, 0, 0, 0);
								if (buttonCapture != null)
									buttonCapture.dispatchTouchEvent(motionEvent);
								break;
						}
					});
	        
	        mediaRecorder.setMaxFileSize(MAX_VIDEO_RECORDING_SIZE);
	         
			try {
				// Any failure to prepare frees the recorder and reports false to startRecording.
				mediaRecorder.prepare();
			} catch (IllegalStateException e) {
				releaseMediaRecorder();
				return false;
			} catch (IOException e) {
				releaseMediaRecorder();
				return false;
			}
			return true;
		}
		
		
	    /** 
	     * Release this Activity Camera resources
	     */
		private void releaseCamera(){
			
			// Shares the TAG lock with the background opening task so that a release and an open
			// cannot interleave on mCamera.
			synchronized (TAG) {
				if (mCamera != null) {
					// Call stopPreview() to stop updating the preview surface.
					mCamera.stopPreview();

					// Call release() to release the camera for use by other
					// applications.
					mCamera.release();
					mCamera = null;
				}
			}
		    
		}
		
		 /* take a picture */
		private void takePicture() {
	        if (mCamera == null) {
	            return;
	        }
	        // Controls stay disabled until the picture callback finishes; onTouchEvent also
	        // ignores gestures while the capture button is disabled.
	        buttonCapture.setEnabled(false);
	        switchCamera.setEnabled(false);
	        startFlash.setEnabled(false);

            // Freezes the device orientation at the shutter press for rotatePhoto.
            orientationListener.rememberOrientation();

	        // Shutter and raw callbacks are null; only the JPEG callback mPicture receives data.
	        mCamera.takePicture(null, null, mPicture);
	    }
		
		
		
	    
	    /**
	     * Saves the taken picture, rotated to match the device orientation,
	     * and opens the crop and caption screen for it
	     */
	private File pictureFile;
	    /**
	     * Receives the JPEG, creates a timestamped file in the pictures folder, rotates the photo,
	     * writes it and opens the crop and caption screen with that single path. Controls stay
	     * disabled on success because the next screen takes over.
	     */
	    private final Camera.PictureCallback mPicture = (data, camera) ->
	    {
            File dir = Environment.getExternalStoragePublicDirectory("EXAMPLEAPP");
            File fdelete = new File(dir, "Media/EXAMPLEAPP Pictures/");
            if (!fdelete.exists()) {
                fdelete.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            String imageFileName = "FA_" + timeStamp;
            Uri imageUri = MediaDownloader.getDownloadDestination("Media/EXAMPLEAPP Pictures/");

            try {
                pictureFile = new File(imageUri.getPath(), imageFileName + ".jpg");
                if (!pictureFile.exists())
                {
                    pictureFile.createNewFile();
                }
            } catch (IOException e) {
                Log.e("Media Recording", "Error accessing external storage");
            }
            // Same URI choice by Android version as for videos; it is used here only to gate the
            // save.
            Uri contentUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, "com.example.app.production.fileProvider",
                    pictureFile)
                    : Uri.fromFile(pictureFile));


            if (contentUri != null)
            {
				try {
					// Rotation happens before writing, so the stored file is already upright.
					byte[] datas = rotatePhoto(data);
					try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
						fos.write(datas);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A picture that could not be saved is dropped and the camera is ready again.
					camera.startPreview();
					buttonCapture.setEnabled(true);
					switchCamera.setEnabled(true);
					startFlash.setEnabled(true);
					return;
				}
                ArrayList<String> paths = new ArrayList<>();
                paths.add(pictureFile.getPath());
                // Passes the saved file as a one-element path list.
                ImagesCropCaptionActivity.start(this, paths, true, null);
            }
		};

		
	    /*
	     * onActivityResult activity calling method
	     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		/*
		 * Sent message
		 */
		if(requestCode==17)
		{
			// Request 17 is the picture flow: a successful result with extras reopens the chat
			// screen and closes this one.
			if(resultCode == RESULT_OK)
			{
				if(intent != null && intent.getExtras() != null)
				{
					ChatMessagesActivity.start(this, groupId, rcpId, isGroup, "", true,
							null, replyTo, isSecretChatModeEnabled, secretTime);
					this.finish();
				}

			}
		}
		/*
		 * send video to parent activity
		 */
		else if(requestCode==18)
		{
			// Request 18 is the video flow: the chat screen gets the caption from the "data" extra
			// and a file URI of the recorded video. A cancel or empty result leaves this screen
			// open.
			if(resultCode == RESULT_OK)
			{
				if(intent != null && intent.getExtras() != null)
				{
					Uri uri =  intent.getExtras().getParcelable("path");
					String caption = intent.getExtras().getString("data");
					ChatMessagesActivity.start(this, groupId, rcpId, isGroup, caption, false,
							Uri.fromFile(videoFile), replyTo, isSecretChatModeEnabled, secretTime);
					this.finish();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/*
     * Manage Camera orientation based on current Device orientation
     */
    private int displayOrientation;
    private int layoutOrientation;

    /**
     * Computes the preview rotation from the camera's sensor orientation and the display rotation,
     * and stores it with the display rotation for rotatePhoto. For example, a back camera with
     * sensor 90 at ROTATION_0 gives (90 - 0 + 360) % 360 = 90.
     */
    private void determineDisplayOrientation() {
        if (mCamera == null) {
            return;
        }

        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraID, cameraInfo);

        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int displayOrientation;

        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            // compensate the mirror
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            // Front example: sensor 270 at ROTATION_90 gives (270 + 90) % 360 = 0, and then (360 -
            // 0) % 360 = 0.
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // back-facing
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        if (displayOrientation > 360) {
            displayOrientation -= 360;
        }
        // Kept in fields because rotatePhoto adds both values to the remembered device angle.
        this.displayOrientation = displayOrientation;
        this.layoutOrientation = degrees;
        mCamera.setDisplayOrientation(displayOrientation);

    }
    
    /*
     * Manage picture orientation to adjust it to it's original inclination
     */
    public byte[] rotatePhoto(byte[] data) {
        // Decodes the camera JPEG so it can be rotated and re-encoded.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        bitmap = FileUtils.capBitmapSize(bitmap);
        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraID, cameraInfo);

        int picOri;
        // The rotation is the sum of preview rotation, remembered device angle and display
        // rotation, with an extra 180 for the front camera at display rotation 0. For example, a
        // back camera with preview 90, device 0 and display 0 gives 90. A front camera with sensor
        // 270 has preview 90 at rotation 0, so 90 + 0 + 0 + 180 gives 270.
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
                && layoutOrientation == 0) {
            picOri =  (displayOrientation
                    + orientationListener.getRememberedOrientation()
                    + layoutOrientation + 180) % 360;
        } else {
            picOri =  (displayOrientation
                    + orientationListener.getRememberedOrientation()
                    + layoutOrientation) % 360;
        }

        // At zero no rotated copy is made.
        if (picOri != 0)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(picOri);
            Bitmap photoWithCorrectOrientation = Bitmap.createBitmap(bitmap, 0,
                    0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // The original is recycled once the rotated copy exists, to free its pixel memory.
            bitmap.recycle();
            bitmap = photoWithCorrectOrientation;
        }
        if (bitmap != null)
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 85; if decoding gave null or compression fails, the
            // camera's original bytes are returned.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream))
            {
                data = stream.toByteArray();
            }
        }
        return data;

    }

	@Override
	 public boolean onTouchEvent(MotionEvent event) 
	 {
		// Only touches that no child view consumed reach here; they are ignored with no camera,
		// while capture is in progress (button disabled) or without a preview surface.
		if(mCamera == null) return false;
	    int action = event.getAction();
	    if (!buttonCapture.isEnabled())
	    {
	        return false;
	    }
	    if(!isPreviewSurfaceCreated) return false;
	    Camera.Parameters params = mCamera.getParameters();

	    // Two or more pointers drive pinch zoom; a single pointer's release triggers a focus
	    // request.
	    if (event.getPointerCount() > 1) {
	        // handle multi-touch events
	        if (action == MotionEvent.ACTION_POINTER_DOWN) {
	            mDist = getFingerSpace(event);
	        } else if (action == MotionEvent.ACTION_MOVE
	                && params.isZoomSupported()) {
	            // A running autofocus is cancelled before the zoom is changed.
	            mCamera.cancelAutoFocus();
	            handleZoom(event, params);
	        }
	    } else {
	        // handle single touch events
	        if (action == MotionEvent.ACTION_UP) {
	            handleFocus(event, params);
	        }
	    }
	    return true;
	 }

	private double getFingerSpace(MotionEvent event)
	{
	    // Distance between the first two pointers; (0,0) and (30,40) give 50.
	    double x = event.getX(0) - event.getX(1);
	    double y = event.getY(0) - event.getY(1);
	    return Math.sqrt(x * x + y * y);
	}

	/**
	 * Handles the zoom functionality (pinch zoom)
	 */
	private void handleZoom(MotionEvent event, Camera.Parameters params) {
	    // Each move event changes zoom by one step, whatever the size of the distance change,
	    // clamped to 0..maxZoom; equal distances keep the level.
	    int maxZoom = params.getMaxZoom();
	    int zoom = params.getZoom();
	    double newDist = getFingerSpace(event);
	    if (newDist > mDist) {
	        // zoom in
	        if (zoom < maxZoom)
	            zoom++;
	    } else if (newDist < mDist) {
	        // zoom out
	        if (zoom > 0)
	            zoom--;
	    }
	    // The label is read from the camera's ratio table at the new index, shown with one
	    // decimal.
	    String level = getZoomLevel(params, zoom);
	    cameraZoomLevel.setText(level + "x"); // set new zoom value to TextView
	    // Updating the reference distance makes the next step relative to this move, not to the
	    // first touch.
	    mDist = newDist;

	    // The zoom is applied to the live camera only after the label text is set.
	    params.setZoom(zoom);
	    mCamera.setParameters(params);
	}

	/*
	 * ManageCamera focus
	 */

	public void handleFocus(MotionEvent event, Camera.Parameters params) {
	    // Focus is requested only when auto focus mode is supported; the callback ignores the
	    // result and any error from autoFocus is printed.
	    List<String> supportedFocusModes = params.getSupportedFocusModes();
	    if (supportedFocusModes != null
	            && supportedFocusModes
	                    .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
	        try {
	            mCamera.autoFocus(new AutoFocusCallback() {
	                @Override
	                public void onAutoFocus(boolean b, Camera camera) {
	                    // currently set to auto-focus on single touch
	                }
	            });
	        } catch (Exception e) {
				e.printStackTrace();
	        }
	    }
	}


	 /**
	  * Returns the text describing to the user what zoom level the camera is at.
	  */
	 public String getZoomLevel(Camera.Parameters params, int zoom) {
	     // zoom ratios are given in hundredths
	     return String.format("%.1f", params.getZoomRatios().get(zoom) / 100.0);
	 }
	 
	 /*
     * Checks if there is a flash light on the device
     */
    private boolean checkFlashLight()
    {
    	// A device-wide feature check, independent of which camera is selected.
    	return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
    
    /*
     * Assign the current camera ID and modifies accordingly
     */
    private int cameraID = -1;
    /**
     * The id last opened; refreshCamera releases the camera only when the newly chosen id differs
     * from it.
     */
    private int prevCameraID = -1;
    private void refreshCamera() {
        // Picks the first camera facing the chosen way; -1 when the device has none facing it.
        if (cameraFront) {
            cameraID = findCamera(CameraInfo.CAMERA_FACING_FRONT);
        } else {
            cameraID = findCamera(CameraInfo.CAMERA_FACING_BACK);
        }
        if (cameraID != prevCameraID) {
            // When the id is unchanged, as on resume after a pause, the camera is already released
            // and null.
            releaseCamera();
        }
        // With no matching camera nothing is opened and the controls keep their current state.
        if (cameraID >= 0) {
            // Measured preview size is read on the main thread before the background work.
            final int previewWidth = mPreview.getMeasuredWidth();
            final int previewHeight = mPreview.getMeasuredHeight();
            // Open the selected camera and pick a picture size matching the preview
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // The pause check and the open run under the TAG lock, so releaseCamera either
                    // runs first and this returns, or waits and releases what this opened.
                    synchronized (TAG) {
                        if (paused) {
                            return null;
                        }
                        // Only sizes whose width/height ratio differs from the preview ratio by
                        // less than 1 are considered. For a 1080x1920 preview (ratio 1.78),
                        // 1920x1080 gives 0 and 1280x960 gives 0.44; ties keep the first size
                        // listed.
                        double minDiff = 1;
                        try {
                            // If open throws, mCamera stays null and onPostExecute shows the
                            // cannot-open toast.
                            mCamera = Camera.open(cameraID);
                            Camera.Parameters parameters = mCamera.getParameters();
                            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
                            Camera.Size optimalSize = null;
                            double ratio = previewHeight > previewWidth ? (double) previewHeight / previewWidth
                                    : (double) previewWidth / previewHeight;
                            for (Camera.Size size : sizes) {
                                double tempDif = ratio - (double) size.width / size.height;
                                if (Math.abs(tempDif) < minDiff) {
                                    minDiff = Math.abs(tempDif);
                                    optimalSize = size;
                                }
                            }
                            // When no size came within the limit, the loop ends with the last
                            // listed size chosen.
                            if (optimalSize == null) {
                                for (Camera.Size size : sizes) {
                                    if (optimalSize != null && optimalSize.height > size.height) {
                                        int optimalWidth = optimalSize.width;
                                        int sizeWidth = size.width;
                                    }
                                    optimalSize = size;
                                }
                            }
                            if (optimalSize != null) {
                                Camera.Size currentSize = parameters.getPictureSize();
                                // Parameters are written only when the chosen size differs from
                                // the current one.
                                if (!optimalSize.equals(currentSize)) {
                                    momentVideoSize = optimalSize;
                                    parameters.setPictureSize(optimalSize.width, optimalSize.height);
                                    mCamera.setParameters(parameters);
                                    Log.i(TAG, "Camera size set to Width=" + optimalSize.width + ", Height=" + optimalSize.height);
                                }
                            }
                        } catch (Exception ignored) {
                            ignored.getMessage();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // A pause while opening left the camera closed; onResume opens it again.
                    if (paused) {
                        return;
                    }
                    // Flash icon and orientation are set before the preview starts, so the first
                    // frames are already rotated.
                    if (mCamera != null)
                    {
                        showFlashLightIcon(null);
                        determineDisplayOrientation();
                        try
                        {
                            if (mPreview != null)
                            {
                                // The preview is bound to the surface holder and then started;
                                // failures are printed and the controls are still enabled when a
                                // camera is open.
                                mCamera.setPreviewDisplay(mPreview.getHolder());
                                mCamera.startPreview();
                            }
                        } catch (RuntimeException |IOException e)
                        {
                            e.printStackTrace();
                        }

                    } else
                    {
                        MessageUtils.showToastMessage(VideoRecordingActivity.this, getString(R.string.cannot_open_camera));

                    }
                    /*
                     * enable controls if preview is ready
                     */
                    buttonCapture.setEnabled(mCamera != null);
                    // Controls are enabled only with an open camera, which also re-enables them
                    // after a photo's controls were disabled.
                    switchCamera.setEnabled(mCamera != null);
                    startFlash.setEnabled(mCamera != null);

                }
            };
            // The thread-pool executor keeps this open from queuing behind other AsyncTasks on the
            // default serial executor.
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Recorded at once, before the background open finishes, so an immediate second call
            // with the same id does not release.
            prevCameraID = cameraID;
        }
    }


	/**
	 * Set and cleared by the surface callbacks; onResume and onTouchEvent read it to decide
	 * whether the camera can be used.
	 */
	private boolean isPreviewSurfaceCreated = false;
    @Override
 	public void surfaceCreated(@NonNull SurfaceHolder holder) {
    	// The surface must exist before the preview display is set, so the first camera open
    	// starts here.
    	isPreviewSurfaceCreated = true;
 		refreshCamera();
 	}

     @Override
 	public void surfaceChanged(
 			@NonNull SurfaceHolder holder, 
 			int format, 
 			int w, 
 			int h) {

 	}

     @Override
 	public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    	 // Only clears the flag; releasing the camera is left to onPause.
    	 isPreviewSurfaceCreated = false;
 		
 	}
     /*
      * Redetermines camera display orientation when configuration is changed
      */
     @Override
     public void onConfigurationChanged(@NonNull Configuration newConfig) {
         super.onConfigurationChanged(newConfig);

         // Both landscape and portrait recompute the preview rotation for the new display
         // rotation.
         if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
             determineDisplayOrientation();
         } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
             determineDisplayOrientation();
         }
     }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();

        // Builds the screen's component from the application component and injects fields such as
        // gson.
        DaggerVideoRecordingComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build().inject(this);
    }

}
