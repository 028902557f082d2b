/*
 * Shows a chat with one friend whose id, nickname and photo URL arrive in the launching intent.
 * onCreate loads that friend's stored records through MessageDao and starts a friend-photo
 * download. loadMessages turns the records into ChatMessages, builds the adapter and signals
 * messageHandler with returnCode 1. The send button starts sendTask on a new thread when a network
 * is available. sendTextMessage appends the typed text to the list and inserts it into the local
 * database. Helpers decode photos downsampled to about 65536 pixels and save or look up PNG images
 * in a folder on external storage.
 */
package com.belsavex.healthbutler.friends;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.db.dao.MessageDao;
import com.lannera.data.MonitorRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint({ "DefaultLocale", "SdCardPath" })
public class FriendsMessageActivity extends BaseActivity implements OnClickListener{
	
	//android UI controls
	private TextView titleView;
	private Button sendButton;
	private ImageButton returnButton;
	
	//chat message content
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    // Holds the stored messages for this friend, filled in onCreate and turned into chat rows by
    // loadMessages.
    private List<MonitorRecord> records = new ArrayList<MonitorRecord>();
	private HealthDatabase messageStore;
	boolean active = true;
	
	//send or load message tasks
	Runnable sendTask = new SendMessageTask(this);
	Runnable loadTask = new ConversationLoadTask(this);
	
	//result handler
	Handler messageHandler = new FriendsMessageHandler(this);
	Handler uiHandler = new Handler();
	
//chat content ListView
	EditText inputView;
	ListView listView;
	ChatMessageAdapter adapter;
	String[] taskParams;
	String taskNote;
	int userId;
	private String nickName;
	private String photoUrl;
	
	boolean flag;
	int counter;
	// Each ChatMessage gets whichever bitmap these fields hold when it is built, which may still
	// be null.
	Bitmap ownPhoto, friendPhoto;
	
//SD card image folder settings
    public static String imageFolderName = "image";
    public static String folderName = "ichoice";
    private static final String baseDir = Environment.getExternalStorageDirectory().toString() + File.separator
            + folderName + File.separator;
    // Computed once at class load from folderName and imageFolderName, so later changes to those
    // public fields move neither baseDir nor imageDir.
    static final String imageDir = baseDir + imageFolderName + File.separator;
	
	@SuppressLint("NewApi") 
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.friends_message_conversation);
		
//Activity title bar
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  R.layout.title_retutn);
//receive friend information
		Intent intent = this.getIntent();
		// Defaults to 0 when the extra is missing; it keys the stored-message query and becomes
		// the ReceiverId of sent messages.
		userId = intent.getIntExtra("UserId", 0);
		nickName = intent.getStringExtra("NickName");
		photoUrl = intent.getStringExtra("Photo100x100");		
//Activity title bar
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(nickName);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		sendButton = (Button) findViewById(R.id.btnSendText);
		sendButton.setOnClickListener(this);
//chat content ListView
		listView = (ListView) findViewById(R.id.listview);
		inputView = (EditText)findViewById(R.id.edInputMessage);		
		
		records = MessageDao.getMessages(userId);
		
		// Runs the friend photo download on a separate thread instead of the main thread.
		new Thread(new FriendPhotoDownloader(this, photoUrl)).start();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		active = false;
	}	
	
    // The first decode only reads the image size, the sample factor is then chosen for about 65536
    // pixels, and the second decode returns the scaled bitmap, or null if decoding fails or runs
    // out of memory.
    @SuppressLint({ "SdCardPath", "NewApi" })
    public static Bitmap decodeSampledBitmap(String photoFileName) {

		final Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoFileName, options);
		// With minSideLength -1 only the pixel cap counts: a 1024x768 image gives
		// ceil(sqrt(786432/65536)) = ceil(3.46) = 4, so it decodes at 256x192.
		options.inSampleSize = calculateInSampleSize(options, -1, (256*256));
		options.inJustDecodeBounds = false;
	    Bitmap b = null;
		try {
		    b = BitmapFactory.decodeFile(photoFileName, options);
		} catch (OutOfMemoryError e) {}
			return b;
	}
	
	// Rounds the raw factor up to a power of two when it is 8 or less and up to a multiple of 8
	// above that, so 3 becomes 4, 5 becomes 8 and 10 becomes 16.
	@SuppressLint("NewApi")
	public static int calculateInSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        
		int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize = 0;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) 
        	    roundedSize <<= 1;
        } else {
        	roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }	

	// lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels, and
	// upperBound is the largest that keeps both sides at least minSideLength, or 128 when that
	// limit is off; -1 turns either limit off.
	private static int computeSampleSize(
		    Options options, int minSideLength, int maxNumOfPixels) {
		    
		    double w = options.outWidth;
		    double h = options.outHeight;
		    int lowerBound = (maxNumOfPixels == -1) ? 1 : (int)Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		    int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		    // When the limits conflict the pixel cap wins, so a very large image can still get a
		    // factor above 128.
		    if (upperBound < lowerBound) {
		    
		        return lowerBound;
		    }

		    // With both limits off no scaling is done; otherwise the bound of the single active
		    // limit is returned, or upperBound when both limits are set.
		    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
		        
		    	return 1;
		    } else if (minSideLength == -1) {
		        
		    	return lowerBound;
		    } else {
		        
		    	return upperBound;
		    }
	}	
	
//send text message
	final void sendTextMessage(){
		
		// Empty input does nothing, while whitespace-only text is still sent because it is not
		// trimmed.
		final String message = inputView.getText().toString();
		if(message.length() >0){
			
			//show chat content to sender
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setSendTime(this.getCurrentDateTime());
			chatMessage.setUserName(AppConfig.sessionId); 
			chatMessage.setHeadPortrait(ownPhoto);
			chatMessage.setLeft(false);
			chatMessage.setContent(message);
			messages.add(chatMessage);
			// adapter stays null until loadMessages builds it over this same list, so messages
			// added earlier appear once it exists.
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			inputView.setText("");
			listView.setSelection(listView.getCount() -1);
			//store this message to database
			messageStore = new HealthDatabase();
			ContentValues newMessage = new ContentValues();
			newMessage.put("MessageId", 0);
			// SenderId is AppConfig.dataIndex, the value loadMessages compares against to place a
			// message on the right with ownPhoto.
			newMessage.put("SenderId", AppConfig.dataIndex);
			newMessage.put("ReceiverId", this.userId);
			newMessage.put("Gender", AppConfig.defaultActivityLevel);
			newMessage.put("PhotoExtension", "");
			newMessage.put("Photo100x100", AppConfig.sessionLabel);
			newMessage.put("CreateDateTime", this.getCurrentDateTime());			
			newMessage.put("CreateDateTimeStr", this.getCurrentDateTime());
			newMessage.put("Title", "");
			newMessage.put("Message", message);
			newMessage.put("Status", 0);
			newMessage.put("HideToSender", 0);
			newMessage.put("HideToReceiver", 0);
			newMessage.put("SenderName", AppConfig.sessionId);
			newMessage.put("ReceiverName", nickName);
			newMessage.put("RecordCount", 0);
			newMessage.put("RowNumber", 0);
			messageStore.insertUserMessage(newMessage);
		
		}
	}
	
	//get current date time
	@SuppressLint("DefaultLocale")
	private String getCurrentDateTime() {
		// Builds month/day/year hour:minute text in local time with month, day, hour and minute
		// padded to two digits; Calendar.MONTH counts from 0, so index 2 gives "03", and hour 9
		// gives "09".
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(c.get(Calendar.MINUTE));


		while (month.length() < 2){ 
			month = "0" + month;
		}
		while (day.length() < 2) {
			day = "0" + day;			
		}
		while (hour.length() < 2) {
			hour = "0" + hour;
		}
		while (minute.length() < 2) {
			minute = "0" + minute;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(month + "/" + day + "/" + year + " " + hour + ":" + minute);

		return sb.toString();
	}
	//save image in SD card
	public void saveImage(Context context, String imgName, Bitmap bitmap) {
		
		// mkdir makes one level at a time, so the base folder is created before the image folder
		// inside it.
		File storePath =new File(baseDir);
        if (!storePath.exists()) {
            storePath.mkdir();
        }
        storePath = new File(imageDir);
        if (!storePath.exists()) {
            storePath.mkdir();
        }
        
        File imageFile = new File(imageDir + imgName + ".png");
        // A null bitmap returns after the folders exist and before any old file is deleted.
        if (bitmap == null || imageFile == null) {
           return;
        }
        if (imageFile.exists()){
        	imageFile.delete();
        }
        
        OutputStream fos = null;
        boolean saved = false;
	    try {
	        fos = new FileOutputStream(imageFile);
	        fos = new BufferedOutputStream(fos);
	        
	        // PNG is lossless, so the quality value 100 has no effect, and compress returns false
	        // when it cannot write the image.
	        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	        fos.flush();
	        
	    } catch (FileNotFoundException e) {
	        if (fos != null) {
	            try {
	            	
	                fos.close();
	            } catch (IOException e1) {}
	        }
	    } catch (IOException e) {
	        saved = false;
	        if (fos != null) {
	            try {
	            	
	                fos.close();
	            } catch (IOException e1) {}
	        }
	    } finally {
	        // Write errors are not reported to the caller; a file that was not fully written is
	        // removed. The stream, which wraps the file stream, is closed here in every case.
	        if (fos != null) {
	            try {
	            	
	                fos.close();
	            } catch (IOException e) {
	                saved = false;
	            }
	        }
	        if (!saved) {
	            imageFile.delete();
	        }
	    }
    }

	//check whether the image exists in SD card
	public boolean hasImage(Context context, String imgName) {
		
        // Checks the same imageDir plus name plus ".png" path that saveImage writes.
        File file = new File(new StringBuilder().append(imageDir).append(imgName).append(".png").toString());
        
        if (file.exists()) {
            
        	return true;
        	
        } else {
           return false;
        }
    }
	
//load messages from DB	
	public void loadMessages() {
		
		Message msg = Message.obtain();
		// A record whose getCount value equals AppConfig.dataIndex is the user's own and goes on
		// the right with ownPhoto; any other record goes on the left with friendPhoto.
		for (int i=0; i < records.size(); i++) {
			
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setSendTime(records.get(i).getStartTime());
			chatMessage.setUserName(records.get(i).getTag());
			if (records.get(i).getCount().intValue() == AppConfig.dataIndex) {
				
				chatMessage.setHeadPortrait(ownPhoto);
				chatMessage.setLeft(false);
				
			} else {
				
				chatMessage.setHeadPortrait(friendPhoto);
				chatMessage.setLeft(true);
			}
			chatMessage.setContent(records.get(i).getRemark());
			messages.add(chatMessage);
		}
		// The adapter wraps the same messages list that sendTextMessage appends to.
		adapter = new ChatMessageAdapter(this, messages);
		
		Bundle data = new Bundle();
		data.putInt("returnCode", 1);
		msg.setData(data);
		messageHandler.sendMessage(msg);
	}
	
	@Override
	public void onClick(View v) {
		NetworkInfo activeInfo;
		switch(v.getId()){
		
			case R.id.btnSendText:
				ConnectivityManager conn = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
				activeInfo = conn.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null without a connection, and each click with a
				// network starts a new thread running the same sendTask.
				if(activeInfo != null && activeInfo.isAvailable()){
				
					new Thread(sendTask).start();
					
				}else{
					
					showPromptRes(R.string.login_Internetwrong);
				}
					
			break;
			
			case R.id.btnReturn:
			
				finish();
			
			break;	
		}
	}
}
