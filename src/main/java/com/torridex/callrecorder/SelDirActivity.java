/*
 * Lets the user browse folders under external storage and pick one, optionally with a file name,
 * returning the choice as a path extra. FolderAdapter holds currentPath and the sorted subfolder
 * names, adding a '..' entry whenever currentPath is below rootPath; item clicks and the back key
 * call openEntry and then copy currentPath into pathView. With no default name the name box is
 * hidden and OK returns the folder alone; otherwise OK needs a name and returns folder/name. The
 * result intent targets the class named in result_class_name; cancel always finishes, and OK
 * finishes unless the name is rejected.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelDirActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher
{

	/**
	 * Lists only the directories inside currentPath; an entered name is appended to currentPath
	 * with a '/'.
	 */
	class FolderAdapter extends BaseAdapter
	{
		Context context = null;
		String currentPath = null;
		String rootPath = "/";
		int selectedIndex = -1;
		List<String> entries = new ArrayList<String>();
		LayoutInflater inflater = null;

		FolderAdapter(Context context)
		{
			this.context = context;
			inflater = LayoutInflater.from(context);
			// rootPath stays '/' when the storage path comes back empty.
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (root != null && !root.equals(""))
			{
				rootPath = root;
			}
			currentPath = rootPath;
			reloadEntries();
		}

		public void release()
		{
			if (entries != null)
			{
				entries.clear();
				entries = null;
			}
			inflater = null;
			this.context = null;
		}

		/**
		 * Index 0 is treated as '..' whenever currentPath is not the root; any other index is a
		 * folder name to enter.
		 */
		void openEntry(int index)
		{
			if (index == 0 && !currentPath.equals(rootPath))
			{
				goToParent();
			}
			else
			{
				enterFolder(entries.get(index));
			}
		}

		void enterFolder(String name)
		{
			currentPath += "/";
			currentPath += name;
			reloadEntries();
			notifyDataSetChanged();
		}

		void goToParent()
		{
			// The parent comes from the path itself, e.g. /storage/emulated/0/Music goes to
			// /storage/emulated/0.
			currentPath = new File(currentPath).getParentFile().getAbsolutePath();
			reloadEntries();
			notifyDataSetChanged();
		}

		/**
		 * Unlike enterFolder it does not call notifyDataSetChanged; its only call is in onCreate,
		 * right after setAdapter.
		 */
		public void setCurrentPath(String path)
		{
			this.currentPath = path;
			reloadEntries();
		}

		void reloadEntries()
		{
			File file = new File(currentPath);
			File[] files = file.listFiles();
			// A folder that cannot be listed shows no subfolders, only the way back up.
			if (files == null) files = new File[0];
			entries.clear();
			if (!currentPath.equals(rootPath))
			{
				entries.add("..");
			}
			for (File f : files)
			{
				if (f.isDirectory())
				{
					entries.add(f.getName());
				}
			}
			// String order is case-sensitive, so a folder named Zed sorts before alpha.
			if (entries.size() >= 2)
			{
				Collections.sort(entries);
			}
		}

		@Override
		public int getCount()
		{
			return entries.size();
		}

		@Override
		public Object getItem(int position)
		{
			return entries.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView text = null;
			// The row's TextView is kept as the view tag, so recycled rows skip findViewById.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.select_dir_item, null);
				text = convertView.findViewById(R.id.folder_name);
				convertView.setTag(text);
			}
			else
			{
				text = (TextView) convertView.getTag();
			}
			if (text != null)
			{
				if (position >= 0 && entries.size() > position)
					text.setText(entries.get(position));
			}
			return convertView;
		}
	}
	FolderAdapter adapter;
	ListView fileList;
	TextView pathView;
	EditText fileNameInput;
	String resultClassName;
	boolean hasNoDefaultName = false;


	/**
	 * Returns true if anything already exists at the path or mkdirs creates it; on false, onCreate
	 * leaves the adapter at rootPath.
	 */
	public boolean ensureDirectory(String path)
	{
		File file = new File(path);
		if (!file.exists())
		{
			return file.mkdirs();
		}
		return true;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Edits to the name box only refresh the shown folder path; the typed name is read when OK
		// is pressed.
		if (adapter != null) pathView.setText(adapter.currentPath);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onBackPressed()
	{
		// Back climbs one folder through entry 0 until currentPath matches the root, ignoring
		// case, and only then leaves the screen.
		if (!adapter.currentPath.equalsIgnoreCase(adapter.rootPath))
		{
			adapter.openEntry(0);
			pathView.setText(adapter.currentPath);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		String path = null;
		int id = v.getId();
		if (id == R.id.sel_dir_ok)
		{
			// Folder-only mode: the result is the current folder with no file name.
			if (hasNoDefaultName)
			{
				if (resultClassName == null)
				{
					finish();
					return;
				}
				try
				{
					Class<?> cls = Class.forName(resultClassName);
					intent = new Intent(this, cls);
					path = adapter.currentPath;
				} catch (Exception e)
				{
					finish();
					return;
				}
			}
			else
			{
				if (fileNameInput == null)
				{
					finish();
					return;
				}
				// Empty names and names starting with '.' are rejected with a toast and the screen
				// stays open.
				if (fileNameInput.getText() == null ||
						fileNameInput.getText().length() == 0
						|| fileNameInput.getText().toString().startsWith("."))
				{
					Toast.makeText(this, R.string.select_dir_specify_file_name, Toast.LENGTH_SHORT).show();
					return;
				}
				if (resultClassName == null)
				{
					finish();
					return;
				}
				try
				{
					Class<?> cls = Class.forName(resultClassName);
					intent = new Intent(this, cls);
					// Example: folder /sdcard/Rec with name call.amr gives /sdcard/Rec/call.amr.
					path = adapter.currentPath + "/" + fileNameInput.getText();
				} catch (Exception e)
				{
					finish();
					return;
				}
			}
			// Failures here are ignored, and finish below still runs.
			try
			{
				intent.putExtra("path", path);
				setResult(RESULT_OK, intent);
			} catch (Exception e)
			{

			}
		}
		else if (id == R.id.sel_dir_cancel)
		{
			try
			{
				// RESULT_CANCELED is set only when a result class name was given.
				if (resultClassName != null)
				{
					Class<?> cls = Class.forName(resultClassName);
					intent = new Intent(this, cls);
					setResult(RESULT_CANCELED, intent);
				}
			} catch (Exception e)
			{

			}
		}
		else
		{
			return;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hasNoDefaultName = false;
		setContentView(R.layout.activity_selectdir);
		Intent intent = getIntent();
		String defaultFileName = getIntent().getStringExtra("default_name");
		String defaultPath = getIntent().getStringExtra("default_folder");
		// A missing or empty default_name switches the screen to folder-only mode.
		if (defaultFileName == null || defaultFileName.length() == 0)
		{
			hasNoDefaultName = true;
		}
		resultClassName = null;
		resultClassName = intent.getStringExtra("result_class_name");
		fileList = findViewById(R.id.sel_dir_file_list);
		pathView = findViewById(R.id.sel_dir_path);
		pathView.requestFocus();
		fileNameInput = findViewById(R.id.sel_dir_file_name);
		if (!hasNoDefaultName)
		{
			// The listener is added before the adapter exists; the null check in afterTextChanged
			// covers the setText call just below.
			fileNameInput.addTextChangedListener(this);
			fileNameInput.setText(defaultFileName);
			fileNameInput.clearFocus();
		}
		else
		{
			fileNameInput.setVisibility(View.GONE);
		}
		findViewById(R.id.sel_dir_ok).setOnClickListener(this);
		findViewById(R.id.sel_dir_cancel).setOnClickListener(this);
		fileList.setOnItemClickListener(this);
		adapter = new FolderAdapter(this);
		fileList.setAdapter(adapter);
		// default_folder is created if missing; if that fails, browsing starts at rootPath.
		if (defaultPath != null)
		{
			if (ensureDirectory(defaultPath))
			{
				adapter.setCurrentPath(defaultPath);
			}
		}
		pathView.setText(adapter.currentPath);


	}

	@Override
	protected void onDestroy()
	{
		if (adapter != null)
		{
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		adapter.openEntry(position);
		pathView.setText(adapter.currentPath);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}
}
