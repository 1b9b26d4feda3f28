/*
 * Screen that starts and stops the file transfer server on port 1234. When NetworkState asks for
 * it, onCreate rebuilds the bundled web files on an InitThread behind a progress dialog, and it
 * hands button clicks to LaunchListener. LaunchListener, ServerStarter, InitThread and the
 * runnable classes read and write its package-private fields. View updates go through post, so
 * they may be called from any thread. progressDialog and handler are static, shared by every
 * instance and replaced by each onCreate.
 */
package com.mivinex.lab.wifi.file_transfer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.MyActivity;
import com.mivinex.lab.wifi.Utils;

public class FileTransferActivity extends MyActivity {
    private static final String TAG = FileTransferActivity.class.getName();

	String rootDir = FilePaths.ROOT_DIR;
	final int port = 1234;
	
	TextView ipText;
	TextView infoText;
	Button transferButton;
	boolean transferRunning = false;
	static ProgressDialog progressDialog = null;//初始化加载对话框
	static Handler handler = null;
	static final int MSG_DISMISS_DIALOG =200;
	
	String serverIp = null;
	FileServer fileServer = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.file_transfer);
		// The handler must be set before InitThread starts, since that thread sends its dismiss
		// message through it.
		handler = new DismissHandler(this);
    	if(NetworkState.needsResourceInit()){
    		//初始化资源
    		progressDialog = new ProgressDialog(this);
    		progressDialog.setTitle("initializing...");
    		progressDialog.setMessage("Please wait...");
    		progressDialog.show();
    		new InitThread(FileTransferActivity.this).start();
    	}
    	 transferButton = (Button) findViewById(R.id.btn_transfer);
         transferButton.setOnClickListener(new LaunchListener(FileTransferActivity.this));
         ipText = (TextView) findViewById(R.id.tv_ip);
         infoText = (TextView) findViewById(R.id.tv_info);
         setInfoText("Click the button above to launch file transfer");
    }
    @Override
    protected Dialog onCreateDialog(int id,Bundle args) {
        // Id 0 comes from LaunchListener when neither a local network nor Wi-Fi is found; only a
        // toast is shown, and returning null means no dialog.
        if (id == 0) {
        	Utils.showToast(this, "Please connect to WIFI");
        }
        return null;
    }
    
    @Override
    protected void onDestroy() {
    	stopTransfer();
        super.onDestroy();
    }


	@Override
	protected void onResume() {
		super.onResume();
        MainActivity.selectTab("File Transfer");
	}
	void setButtonSelected(boolean selected) {
		transferButton.post(new ButtonStateRunnable(this,selected));
	}

	void setInfoText(String text) {
		infoText.post(new InfoTextRunnable(this,text));
	}

	final void setIpText(String ip) {
			ipText.post(new IpTextRunnable(this,ip));
	}

	
	

	final void stopTransfer() {
		transferRunning =  false;
		// fileServer stays null until ServerStarter succeeds, so stopping before any start only
		// resets the screen.
		if (fileServer != null){
			fileServer.stop();
		}
		setButtonSelected(transferRunning);
		setInfoText("Click the button above to launch file transfer");
		setIpText("");
	}

}
