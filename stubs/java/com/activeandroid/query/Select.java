package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * Stand-in for ActiveAndroid's select query: from(model class), where(clause, values bound as
 * parameters), orderBy(terms), and execute() builds the models from the rows.
 */
public class Select {
	private Class<? extends Model> type;
	private String where;
	private String[] arguments = new String[0];
	private String orderBy;

	public Select from(Class<? extends Model> type) {
		this.type = type;
		return this;
	}

	public Select where(String clause, Object... args) {
		where = clause;
		arguments = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			arguments[i] = String.valueOf(args[i]);
		}
		return this;
	}

	public Select orderBy(String terms) {
		orderBy = terms;
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		return (List<T>) Model.find(type, where, arguments, orderBy);
	}
}
