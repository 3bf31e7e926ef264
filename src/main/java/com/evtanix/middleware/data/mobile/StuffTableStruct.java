package com.evtanix.middleware.data.mobile;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

import unnamed.DataStruct;
import unnamed.TableHeader;

/**
 * Parsed table holding string rows, int rows and keyed values, each indexed by an Integer key;
 * getters return null or 0 when a map was never filled.
 */
public class StuffTableStruct extends DataStruct implements Serializable {

	private static final long serialVersionUID = -6404551563216029348L;

	public String name;// table的名字

	public String[] headers;// 列的名字

	public int[] columnIds;// 列的从属id

	public Hashtable<Integer, String[]> stringRows;// table内容

	public Hashtable<Integer, int[]> intRows;// table内容

	public Hashtable<Integer, Object> objectValues;// 数据保存

	public Hashtable<Integer, Integer> intValues;// 数据保存

	public int rowCount;

	public int columnCount;

	public byte[] data;// 原始数据

	public TableHeader header;// 解析后的结果

	public boolean cached;

	/**
	 * Only intValues is created here; stringRows, intRows and objectValues stay null until set
	 * from outside, so their getters return null and setStringRow does nothing.
	 */
	public StuffTableStruct(boolean bCache) {
		super();
		cached = bCache;
		intValues = new Hashtable<Integer, Integer>();
	}

	@Override
	public String getStructType() {
		return "table";
	}

	/**
	 * @return 返回table的name字段
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return 返回headers字段
	 */
	public String[] getHeaders() {
		return headers;
	}

	/**
	 * @return returns colunmIds字段
	 */
	public int[] getColumnIds() {
		return columnIds;
	}

	/**
	 * 根据行索引，获取一行数据
	 * 
	 * @param rowNo
	 *            ：数据的行索引
	 */
	public String[] getStringRow(int rowNo) {
		if (stringRows != null && stringRows.size() > 0) {
			Object object = stringRows.get(rowNo);
			if (object instanceof String[]) {
				return (String[]) object;
			}
		}
		return null;
	}

	/**
	 * 根据行索引，获取一行数据
	 * 
	 * @param rowNo
	 *            ：数据的行索引
	 */
	public int[] getIntRow(int rowNo) {
		if (intRows != null && intRows.size() > 0) {
			Object object = intRows.get(rowNo);
			if (object instanceof int[]) {
				return (int[]) object;
			}
		}
		return null;
	}

	/**
	 * 返回存储的数据
	 */
	public Object getObjectValue(int key) {
		if (objectValues != null && objectValues.size() > 0) {
			return objectValues.get(key);
		}
		return null;
	}

	/**
	 * 返回根据key获取的数据，不存在时返回0
	 * 
	 * @param key
	 * @return
	 */
	public int getIntValue(int key) {
		// An absent key and a stored 0 both return 0; call hasIntValue to tell them apart.
		if (intValues != null && intValues.size() > 0) {
			Object object = intValues.get(key);
			if (object instanceof Integer) {
				return ((Integer) object).intValue();
			}
		}
		return 0;
	}

	/**
	 * 是否存在指定key的数据
	 */
	public boolean hasIntValue(int key) {
		if (intValues != null) {
			return intValues.containsKey(key);
		}
		return false;
	}

	/**
	 * Whether the table is one page of a longer, scrolling list: it carries the list's total row
	 * count (id 34056, flagged as a number, 0x2000 in the 0x7000 bits, as the list pages read it).
	 * No separate scroll field is shown in the tree, so this is the flag's assumed source.
	 */
	public boolean hasScrollFlag() {
		return (getIntValue(34056) & 0x7000) == 0x2000;
	}

	/**
	 * 获取当前table的总行数
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * 获取当前table的总列数
	 */
	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * 获取当前table的中所有的数据
	 */
	public byte[] getData() {
		return data;
	}

	/** Short names the table readers use: row/column counts, a column's values and colours by column id. */
	public int getRow() {
		return rowCount;
	}

	public int getCol() {
		return columnCount;
	}

	public String[] getData(int id) {
		return getStringRow(id);
	}

	public int[] getDataColor(int id) {
		return getIntRow(id);
	}

	public void setCached(boolean bCache) {
		cached = bCache;
	}

	/**
	 * 获取当前table的中所有的key
	 */
	public int[] getRowKeys() {
		// Keys come out in Hashtable iteration order, not row order; returns null when stringRows
		// is null and an empty array when it is empty.
		int[] keys = null;
		if (stringRows != null) {
			keys = new int[stringRows.size()];
			Iterator<Integer> iterator = stringRows.keySet().iterator();
			for (int i = 0; iterator.hasNext(); i++) {
				keys[i] = iterator.next();
			}
		}
		return keys;
	}

	public Hashtable<Integer, String[]> getStringRows() {
		return stringRows;
	}

	public Hashtable<Integer, Object> getObjectValues() {
		return objectValues;
	}

	/**
	 * 获取原始包头解析后的header
	 */
	public TableHeader getHeader() {
		return header;
	}

	/**
	 * 设置一行数据
	 */
	public void setStringRow(int key, String[] strings) {
		// Silently ignored while stringRows is null.
		if (stringRows != null)
			stringRows.put(key, strings);
	}

	@Override
	public DataStruct copyStruct() {
		StuffTableStruct copy = new StuffTableStruct(cached);

		// These references are shared with the copy; data is replaced by a fresh array below only
		// when non-empty, and header stays shared.
		copy.data = data;
		copy.name = name;
		copy.columnCount = columnCount;
		copy.rowCount = rowCount;
		copy.header = header;

		super.copyBaseFieldsTo(copy);

		if (data != null && data.length > 0) {
			copy.data = new byte[data.length];
			System.arraycopy(data, 0, copy.data, 0, data.length);
		}
		if (headers != null && headers.length > 0) {
			copy.headers = new String[headers.length];
			System.arraycopy(headers, 0, copy.headers, 0, headers.length);
		}
		if (columnIds != null && columnIds.length > 0) {
			copy.columnIds = new int[columnIds.length];
			System.arraycopy(columnIds, 0, copy.columnIds, 0, columnIds.length);
		}
		// The maps are new, but the row arrays and values inside them are the same objects as in
		// the source. An empty source map leaves the copy's map null, except intValues, which the
		// constructor already created.
		if (stringRows != null && stringRows.size() > 0) {
			copy.stringRows = new Hashtable<Integer, String[]>();
			copy.stringRows.putAll(stringRows);
		}
		if (intRows != null && intRows.size() > 0) {
			copy.intRows = new Hashtable<Integer, int[]>();
			copy.intRows.putAll(intRows);
		}
		if (objectValues != null && objectValues.size() > 0) {
			copy.objectValues = new Hashtable<Integer, Object>();
			copy.objectValues.putAll(objectValues);
		}

		if (intValues != null && intValues.size() > 0) {
			copy.intValues = new Hashtable<Integer, Integer>();
			copy.intValues.putAll(intValues);
		}
		return copy;
	}

}
