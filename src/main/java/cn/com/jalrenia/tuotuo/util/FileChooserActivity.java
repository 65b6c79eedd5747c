/*
 * Lets the user browse folders, starting at the external storage root, in a grid of non-hidden
 * entries, and returns the chosen folder path. Tapping a folder moves into it. The back key and
 * the back image move to the parent folder, and at the root they cancel. Choose finishes with
 * RESULT_OK and the current folder under "file_chooser", while Exit finishes with RESULT_CANCELED.
 * mLastFilePath and mFileLists hold the state that every listener reads or refills.
 */
package cn.com.jalrenia.tuotuo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.jalrenia.tuotuo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Description: 遍历sdcard根目录下的所有文件夹
 * Help class: FileChooserAdapter
 */
public class FileChooserActivity extends Activity {

    private FileChooserAdapter mAdatper;
    /**
     * Created once, then cleared and refilled in place, so the adapter built in setGridViewAdapter
     * always shows the current folder.
     */
    private ArrayList<FileChooserAdapter.FileInfo> mFileLists;

    /** filechooser ui widget */
    private View mBackView, mBtChoose, mBtExit;
    private TextView mTvPath;
    private GridView mGridView;
    /**
     * storage path
     */
    private String mSdcardRootPath, mLastFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filechooser_show);

        // The root path is the lowest folder backProcess climbs to; reaching it ends the chooser.
        mSdcardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mBackView = findViewById(R.id.imgBackFolder);
        mBackView.setOnClickListener(mClickListener);

        mBtExit = findViewById(R.id.btExit);
        mBtChoose = findViewById(R.id.btChoose);
        mBtExit.setOnClickListener(mClickListener);
        mBtChoose.setOnClickListener(mClickListener);

        // mTvPath must be found before setGridViewAdapter runs, because updateFileItems writes the
        // path into it.
        mTvPath = (TextView) findViewById(R.id.tvPath);
        mGridView = (GridView) findViewById(R.id.gvFileChooser);
        mGridView.setEmptyView(findViewById(R.id.tvEmptyHint));
        mGridView.setOnItemClickListener(mItemClickListener);

        setGridViewAdapter(mSdcardRootPath);
    }

    private void setGridViewAdapter(String filePath) {
        // On this first call mAdatper is still null, so updateFileItems skips
        // notifyDataSetChanged, and the adapter is then created over the filled list.
        updateFileItems(filePath);
        mAdatper = new FileChooserAdapter(this, mFileLists);
        mGridView.setAdapter(mAdatper);
    }

    /**
     * This method is be used to update file items info after finished
     * folder-scan operation.
     *
     * @param filePath
     */
    private void updateFileItems(String filePath) {
        // Records the folder on display; Choose returns it and backProcess climbs from it.
        mLastFilePath = filePath;
        mTvPath.setText(mLastFilePath);

        if (mFileLists == null) {
            mFileLists = new ArrayList<FileChooserAdapter.FileInfo>();
        }
        if (!mFileLists.isEmpty()) {
            mFileLists.clear();
        }

        File[] files = folderScan(filePath);
        // listFiles returns null when the path is not a readable directory; the list has already
        // been cleared, so it stays empty.
        if (files == null)
            return;
        FileChooserAdapter.FileInfo fileInfo = null;
        for (int i = 0; i < files.length; i++) {
            // Hidden entries are never listed, so they cannot be opened or chosen.
            if (files[i].isHidden())
                continue;
            String fileAbsolutePath = files[i].getAbsolutePath();
            String fileName = files[i].getName();
            boolean isDirectory = files[i].isDirectory();

            fileInfo = new FileChooserAdapter.FileInfo(fileAbsolutePath, fileName, isDirectory);
            mFileLists.add(fileInfo);
        }
        if (mAdatper != null) {
            mAdatper.notifyDataSetChanged();
        }
    }

    /**
     * This method is be used to execute folder-scan operation
     *
     * @param filePath
     * @return
     */
    private File[] folderScan(String filePath) {
        File file = new File(filePath);
        return file.listFiles();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBackFolder:
                    backProcess();
                    break;
                case R.id.btExit:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case R.id.btChoose:
                    Intent rIntent = new Intent();
                    // The result is always the folder on display, never a single file.
                    rIntent.putExtra("file_chooser", mLastFilePath);
                    setResult(RESULT_OK, rIntent);
                    finish();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FileChooserAdapter tempAdapter = (FileChooserAdapter) parent.getAdapter();
            FileChooserAdapter.FileInfo fileInfo = tempAdapter.getItem(position);
            // Only folders react to a tap; tapping a file does nothing.
            if (fileInfo.isDirectory()) {
                updateFileItems(fileInfo.getFilePath());
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key only on key-down and consumes it, so the activity is not closed by
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCodeTemp = event.getKeyCode();
            switch (keyCodeTemp) {
                case KeyEvent.KEYCODE_BACK:
                    backProcess();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backProcess() {
            // A plain string comparison with the root path: at the root, back cancels the chooser
            // instead of going higher.
            if (!mLastFilePath.equals(mSdcardRootPath)) {
                File file = new File(mLastFilePath);
                String filePath = file.getParent();
                updateFileItems(filePath);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
    }

    private void toast(CharSequence text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
