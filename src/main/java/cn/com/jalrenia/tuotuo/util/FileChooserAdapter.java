/*
 * Backs a grid of folder entries: each FileInfo becomes a cell with its name and a folder or file
 * icon picked by isDirectory. getView inflates a cell only when the grid has none to recycle,
 * caching its two child views in a ViewHolder tag so that reuse skips findViewById. The list
 * passed in is kept as the same object, so the grid shows whatever it holds at the next redraw.
 */
package cn.com.jalrenia.tuotuo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import java.util.ArrayList;

/**
 * Description: FileChooserActivity 的格子: one cell per entry of the folder shown, a folder or a
 * file icon with the name under it.
 */
public class FileChooserAdapter extends BaseAdapter {

    private ArrayList<FileInfo> mFileLists;
    private LayoutInflater mLayoutInflater;

    public FileChooserAdapter(Context context, ArrayList<FileInfo> fileLists) {
        mFileLists = fileLists;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFileLists.size();
    }

    /**
     * Typed as FileInfo, so callers get the entry without a cast.
     */
    @Override
    public FileInfo getItem(int position) {
        return mFileLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.filechooser_gridview_item, null);
            holder = new ViewHolder();
            holder.imgFileIcon = (ImageView) convertView.findViewById(R.id.imgFileIcon);
            holder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and icon are set on every call, because a recycled cell still shows the entry it
        // last held.
        FileInfo fileInfo = getItem(position);
        holder.tvFileName.setText(fileInfo.getFileName());
        holder.imgFileIcon.setImageResource(fileInfo.isDirectory() ? R.drawable.filechooser_folder
                : R.drawable.filechooser_file);
        return convertView;
    }

    static class ViewHolder {
        ImageView imgFileIcon;
        TextView tvFileName;
    }

    /** One entry of a folder. */
    public static class FileInfo {
        /**
         * Full path of the entry; fileName is the part the cell shows.
         */
        private String filePath;
        private String fileName;
        private boolean isDirectory;

        public FileInfo(String filePath, String fileName, boolean isDirectory) {
            this.filePath = filePath;
            this.fileName = fileName;
            this.isDirectory = isDirectory;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public boolean isDirectory() {
            return isDirectory;
        }
    }
}
