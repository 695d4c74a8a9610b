/*
 * Stores account-book entries (supplier, type, amount, dates, note, route) in Cs_ac_book, where
 * cloud_state 3 marks a soft-deleted row that every read leaves out. Reads other than
 * sumAmountByRoute add an owner clause that returns the given usid's rows plus rows with no owner,
 * and map each row through toCsAcBook, which also loads the entry's type through
 * BsAcTypeDao.findById, one more query per row. sumAmountByRoute and listSummaryByRoute total
 * amounts for a route, the latter per type, and updateAcBook moves state 1 to 2 before writing.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Cs_ac_book;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CsAcBookDao {
	private DbHelper database = new DbHelper();

	public final double sumAmountByRoute(String routeId) {

		// No owner clause here, so the sum covers live rows of every usid on the route.
		String sql = "SELECT sum(a.ac_amt) as sc_amt  FROM Cs_ac_book a"
				+ " WHERE route_id = ? "
				+ " AND (cloud_state !=3 OR cloud_state is null) ";

		String[] args = new String[] { routeId };
		List<HashMap> list;
		list = database.queryWithArgs(sql, args);

		// An aggregate query without GROUP BY gives exactly one row, so the first pass returns;
		// the final return 0 is reached only if no row comes back at all.
		for (HashMap item : list) {
			double sc_amt = Double.parseDouble(StringUtils2.toStringOrZero(item
					.get("sc_amt")));
			return sc_amt;
		}
		return 0;
	}

	public final int insertAcBook(Cs_ac_book cs_ac_book) {
		String sql;
		sql = "INSERT INTO Cs_ac_book (ac_book_id, spl_id, ac_type_id, ac_amt, ac_date, ac_create_date, ac_note,route_id, cloud_state,inputdate,usid)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ? ,datetime('now','localtime'),?)";

		// The type id is read through getAc_type(), so the entity must carry a type object and not
		// just ac_type_id.
		String[] args = new String[] {
				StringUtils2.toStringSafe(cs_ac_book.getAc_book_id()),
				StringUtils2.toStringSafe(cs_ac_book.getSpl_id()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_type().getAc_type_id()),

				StringUtils2.toStringSafe(cs_ac_book.getAc_amt()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_date()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_create_date()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_note()),
				StringUtils2.toStringSafe(cs_ac_book.getRoute_id()),
				StringUtils2.toStringSafe(cs_ac_book.getCloud_state()),
				StringUtils2.toStringSafe(cs_ac_book.getUsid())
		};

		database.executeWithArgs(sql, args);

		return -1;
	}

	public final int deleteOrCancel(String acBookId, int actionType) {

		String sql;

		// Type 0 removes the row; any other value sets state 3, which keeps the row but hides it
		// from every read here.
		if (actionType == 0) {

			sql = "DELETE FROM Cs_ac_book WHERE ac_book_id = ?";

			String[] args = { acBookId };

			database.executeWithArgs(sql, args);

		} else {

			sql = "UPDATE Cs_ac_book SET cloud_state =3" + " WHERE ac_book_id = ?";

			String[] args = { acBookId };

			database.executeWithArgs(sql, args);

		}
		return -1;
	}

	public final Cs_ac_book findByTypeAndBook(String acBookId, int acTypeId, String usid) {
		String sql;
		List<HashMap> list;

		String[] args;
		sql = "SELECT * FROM Cs_ac_book where ac_type_id = ? AND ac_book_id = ? AND (cloud_state !=3 OR cloud_state is null)  and ( ";
				// Placeholders fill in order ac_type_id, ac_book_id, then usid: type 5, book "b1"
				// and user "7" give args {"5", "b1", "7"}; without a real usid the third is left
				// off along with its "usid=? or".
				if (usid!= null && !usid.equals("") && !usid.equals("-1")){
					sql += "  usid=? or ";
					args = new String[] { String.valueOf(acTypeId), acBookId, usid };
				} else {
					args = new String[] { String.valueOf(acTypeId), acBookId };
				}
				sql += "  usid is null or usid ='' or usid='-1' )";

		list = database.queryWithArgs(sql, args);

		Cs_ac_book cs_ac_book = null;
		// With several matches the last one wins; with none the result is null.
		for (HashMap item : list) {
			cs_ac_book = toCsAcBook(item);
		}
		return cs_ac_book;
	}

	public final Cs_ac_book findByBookId(String acBookId,String usid) {
		String sql;

		List<HashMap> list;

		String[] p;
		sql = "SELECT * FROM Cs_ac_book WHERE ac_book_id = ? AND (cloud_state !=3 OR cloud_state is null)   and ( ";
				if (usid!= null && !usid.equals("") && !usid.equals("-1")){
					sql += "  usid=? or ";
					p = new String[] { acBookId, usid };
				} else {
					p = new String[] { acBookId };
				}
				sql += "  usid is null or usid ='' or usid='-1' )";

		list = database.queryWithArgs(sql, p);

		Cs_ac_book cs_ac_book = null;
		for (HashMap item : list) {
			cs_ac_book = toCsAcBook(item);
		}
		return cs_ac_book;
	}
	private static Cs_ac_book toCsAcBook(HashMap item){
		Cs_ac_book entity = new Cs_ac_book();
		entity.setAc_book_id(StringUtils2.toStringSafe(item.get("ac_book_id")));
		entity.setCloud_state(Integer.parseInt(StringUtils2.toStringOrZero(item.get("cloud_state"))));
		entity.setSpl_id(Integer.parseInt(StringUtils2.toStringOrZero(item.get("spl_id"))));

		// The type is fetched by a separate DAO query for each row, so mapping n rows runs n extra
		// queries; the same column is also kept as a plain number in ac_type_id.
		entity.setAc_type(new BsAcTypeDao().findById(Integer.parseInt(StringUtils2.toStringOrZero(item.get("ac_type_id")))));

		entity.setAc_amt(Double.parseDouble(StringUtils2.toStringOrZero(item.get("ac_amt"))));
		entity.setAc_date(StringUtils2.toStringSafe(item.get("ac_date")));
		entity.setRoute_id(StringUtils2.toStringSafe(item.get("route_id")));
		entity.setAc_create_date(StringUtils2.toStringSafe(item.get("ac_create_date")));

		entity.setAc_type_id(Integer.parseInt(StringUtils2.toStringOrZero(item.get("ac_type_id"))));
		entity.setAc_note(StringUtils2.toStringSafe(item.get("ac_note")));
		return entity;
	}

	public final List<Cs_ac_book> listByType(int acTypeId,String usid) {
		String sql;
		List<HashMap> list;
		List<Cs_ac_book> r = new ArrayList<Cs_ac_book>();

		String[] p;
		sql = "SELECT * FROM Cs_ac_book WHERE ac_type_id = ? "
				+ " AND (cloud_state !=3 OR cloud_state is null)   and ( ";
				if (usid!= null && !usid.equals("") && !usid.equals("-1")){
					sql += "  usid=? or ";
					p = new String[] { String.valueOf(acTypeId), usid };
				} else {
					p = new String[] { String.valueOf(acTypeId) };
				}
				sql += "  usid is null or usid ='' or usid='-1' )";

		// String.format joins with a space so the ORDER BY clause stays separate from the closing
		// bracket, sorting by ac_create_date ascending.
		sql = String.format("%s %s", sql, " Order BY ac_create_date ASC");
		list = database.queryWithArgs(sql, p);


		for (HashMap item : list) {
			r.add(toCsAcBook(item));
		}

		return r;
	}

	public final int updateAcBook(Cs_ac_book cs_ac_book) {
		// The passed entity is changed in place: state 1 becomes 2 before the write, and any other
		// state is written unchanged.
		if (cs_ac_book.getCloud_state() == 1) {
			cs_ac_book.setCloud_state(2);
		}
		String sql;
		// Every row with this ac_book_id is overwritten, and usid, route_id and inputdate are left
		// as they were.
		sql = "UPDATE Cs_ac_book SET spl_id = ?, ac_type_id = ?, ac_amt = ?, ac_date = ?, ac_create_date = ?, ac_note=? ,cloud_state = ? WHERE ac_book_id = ?";

		String[] args;
		args = new String[] {
				StringUtils2.toStringSafe(cs_ac_book.getSpl_id()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_type().getAc_type_id()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_amt()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_date()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_create_date()),
				StringUtils2.toStringSafe(cs_ac_book.getAc_note()),
				StringUtils2.toStringSafe(cs_ac_book.getCloud_state()),

				StringUtils2.toStringSafe(cs_ac_book.getAc_book_id())
		};

		database.executeWithArgs(sql, args);

		return -1;
	}

	public final List<Cs_ac_book> listSummaryByRoute(String routeId,String usid) {
		String sql;
		List<HashMap> list;
		List<Cs_ac_book> r = new ArrayList();

		String[] p;
		// Rows are grouped by ac_type_id with ac_amt summed, so type 2 rows of 10 and 15 give one
		// entry with ac_amt 25; the other bare columns come from a row SQLite picks within each
		// group.
		sql = "SELECT a.[ac_book_id],a.[spl_id],a.[ac_type_id],sum(a.ac_amt) as ac_amt,"
				+ " a.[ac_note] ,a.ac_date,a.[ac_create_date],a.[cloud_state],a.[inputdate],a.[usid],a.[route_id]  FROM Cs_ac_book a"
				+ " WHERE route_id=?"
				+ " AND (cloud_state !=3 OR cloud_state is null)  and ( ";
				if (usid!= null && !usid.equals("") && !usid.equals("-1")){
					sql += "  usid=? or ";
					p = new String[] { routeId, usid };
				} else {
					p = new String[] { routeId };
				}
				sql += "  usid is null or usid ='' or usid='-1' )";
		sql = String.format("%s %s", sql, " group by ac_type_id ");
		list = database.queryWithArgs(sql, p);

		for (HashMap item : list) {
			// Each summary row also goes through toCsAcBook, so its type is loaded by a further
			// query.
			Cs_ac_book acBook = toCsAcBook(item);
			r.add(acBook);
		}
		return r;
	}
}
