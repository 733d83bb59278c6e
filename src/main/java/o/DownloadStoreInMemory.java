/*
 * Keeps download infos, running ids, ETags and ids in memory only. findOrCreateId gives each
 * request an id in this order: the TaskIdCache mapping, then a matching stored or pending info,
 * else the smallest free positive id, which it records as pending. createInfo later replaces the
 * pending entry with a real DownloadInfo. onTaskEnd removes only completed tasks, which frees
 * their ids for reuse; removeInfo does nothing.
 */
package o;

import android.util.SparseArray;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownloadStoreInMemory implements DownloadStore
{

	/**
	 * Ids handed out by findOrCreateId whose DownloadInfo has not been created yet.
	 */
	private final SparseArray<TaskIdentity> pendingInfos = new SparseArray<TaskIdentity>();

	private final SparseArray<DownloadInfo> infos;

	private final List<Integer> runningIds;

	private final HashMap<String, String> etags;

	private final TaskIdCache idAllocator;

	/**
	 * Ascending list of every id in use, stored or pending, so allocateId can find the lowest gap.
	 * It is seeded from the infos passed to the constructor.
	 */
	private final List<Integer> sortedIds;

	public DownloadStoreInMemory()
	{
		this(new SparseArray<DownloadInfo>(), new ArrayList<Integer>(), new HashMap<String, String>());
	}

	public DownloadStoreInMemory(SparseArray<DownloadInfo> infos, List<Integer> runnings, HashMap<String, String> etags)
	{
		this.infos = infos;
		this.runningIds = runnings;
		this.etags = etags;
		this.idAllocator = new TaskIdCache();

		final int infoCount = infos.size();
		this.sortedIds = new ArrayList<>(infoCount);
		for (int i = 0; i < infoCount; i++)
		{
			this.sortedIds.add(infos.valueAt(i).id);
		}
		Collections.sort(sortedIds);
	}


	@Override
	public boolean isInMemory()
	{
		return true;
	}

	@Override
	public DownloadInfo get(int downloadId)
	{
		return infos.get(downloadId);
	}

	@Override
	public void removeInfo(int downloadId)
	{
		// for memory, do nothing on removing info
	}

	@Override
	public DownloadInfo createInfo(DownloadRequest task)
	{
		final int id = task.getId();
		final String url = task.getUrl();
		final File parentFile = task.getParentFile();

		final DownloadInfo info = new DownloadInfo(id, url, parentFile, task.getFilename());

		synchronized (this)
		{
			infos.put(id, info);
			pendingInfos.remove(id);
		}

		return info;
	}

	@Override
	public void updateBlockOffset(BreakpointInfo info, int blockIndex, long offset) throws IOException
	{
		DownloadInfo storedInfo = infos.get(info.getId());
		// Uses identity comparison, so only the exact object held in the store is updated. A copy,
		// such as the one updateInfo stores, is rejected with an IOException.
		if (info == storedInfo)
		{
			storedInfo.getBlock(blockIndex).updateOffset(offset);
		}
		else
		{
			throw new IOException("Info not on store!");
		}
	}

	@Override
	public boolean updateInfo(DownloadInfo info)
	{
		final String etag = info.getEtag();
		// The ETag is recorded by URL even when the id is not in the store.
		if (info.isEtagCacheable() && etag != null)
		{
			etags.put(info.getUrl(), etag);
		}

		final DownloadInfo fileInfo = infos.get(info.id);
		if (fileInfo != null)
		{
			if (fileInfo == info)
			{
				return true;
			}

			synchronized (this)
			{
				// A different object for a known id is replaced by a copy, so later changes to the
				// caller's object don't reach the store. An unknown id returns false and stores
				// nothing.
				infos.put(info.id, info.copy());
			}
			return true;
		}

		return false;
	}

	@Override
	public void onTaskEnd(int id, EndCause cause, Exception error)
	{
		if (cause == EndCause.COMPLETED)
		{
			remove(id);
		}
	}

	@Override
	public boolean markRunning(int id)
	{
		// The unlocked check is a fast path. It is repeated under the lock because another thread
		// may add the id between the two checks.
		if (runningIds.contains(id))
		{
			return false;
		}

		synchronized (runningIds)
		{
			if (runningIds.contains(id))
			{
				return false;
			}

			runningIds.add(id);
		}

		return true;
	}

	@Override
	public boolean unmarkRunning(int id)
	{
		synchronized (runningIds)
		{
			return runningIds.remove(Integer.valueOf(id));
		}
	}

	@Override
	public void remove(int id)
	{
		synchronized (this)
		{
			infos.remove(id);
			// A still-pending id stays in sortedIds, so it is not handed out again.
			if (pendingInfos.get(id) == null)
			{
				sortedIds.remove(Integer.valueOf(id));
			}
			idAllocator.remove(id);
		}
	}

	@Override
	public int findOrCreateId(DownloadRequest task)
	{
		synchronized (this)
		{
			Integer id = idAllocator.get(task);
			if (id != null) return id;

			final int infoSize = infos.size();
			for (int i = 0; i < infoSize; i++)
			{
				DownloadInfo info = infos.valueAt(i);
				if (info != null && info.matches(task)) return info.id;
			}

			final int pendingSize = pendingInfos.size();
			for (int i = 0; i < pendingSize; i++)
			{
				TaskIdentity info = pendingInfos.valueAt(i);
				if (info != null && info.matches(task))
				{
					return info.getId();
				}
			}

			id = allocateId();
			pendingInfos.put(id, task.createIdentity(id));
			idAllocator.add(task, id);
			return id;
		}
	}

	@Override
	public DownloadInfo findAnotherInfo(DownloadRequest task, DownloadInfo needCompareInfo)
	{
		SparseArray<DownloadInfo> infoCloned;
		synchronized (this)
		{
			// Works on a clone taken under the lock, so matching runs without holding the lock.
			infoCloned = infos.clone();
		}

		final int size = infoCloned.size();
		for (int i = 0; i < size; i++)
		{
			DownloadInfo info = infoCloned.valueAt(i);
			if (info != needCompareInfo && info.matches(task))
			{
				return info;
			}
		}
		return null;
	}

	@Override
	public boolean isRunning(int id)
	{
		return runningIds.contains(id);
	}

	@Override
	public String getEtag(String url)
	{
		return etags.get(url);
	}

	/**
	 * Returns the smallest positive id missing from sortedIds and inserts it in order. For
	 * example, [1,2,4] gives 3 at index 2, [2,3] gives 1 at index 0, [1,2,3] gives 4 appended, and
	 * an empty list gives 1.
	 */
	int allocateId()
	{
		synchronized (this)
		{
			int prevId = 0;
			int insertIndex = 0;
			int outputId = 0;
			for (int i = 0; i < sortedIds.size(); i++)
			{
				final Integer id = sortedIds.get(i);
				if (id == null)
				{
					outputId = prevId + 1;
					insertIndex = i;
					break;
				}
				final int curId = id;

				if (prevId == 0)
				{
					if (curId != 1)
					{
						outputId = 1;
						break;
					}
				}
				else if (curId != prevId + 1)
				{
					outputId = prevId + 1;
					insertIndex = i;
					break;
				}
				prevId = curId;
			}

			if (outputId == 0)
			{
				outputId = 1;
				if (!sortedIds.isEmpty())
				{
					outputId = sortedIds.get(sortedIds.size() - 1) + 1;
					insertIndex = sortedIds.size();
				}
			}
			// the first free id is inserted where it keeps the list sorted
			sortedIds.add(insertIndex, outputId);

			return outputId;
		}
	}

	@Override
	public DownloadInfo getRetainedInfo(int id)
	{
		// This store retains nothing, so the result is always null.
		return null;
	}
}
