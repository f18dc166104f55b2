package com.melnelor.api.form.helper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单设计器JSON解析: reads a revision's content into a UIView and walks its controls.
 */
public class UIHelper {

	public static UIView convertToUIView(String json) {
		return JSON.parseObject(json, UIView.class);
	}

	/**
	 * The controls of all the control's columns, in order; an empty list when it has none.
	 */
	public static List<UIControl> listItemUIControl(UIControl control) {
		List<UIControl> result = new ArrayList<UIControl>();
		if (control.getColumns() != null) {
			for (UIView column : control.getColumns()) {
				if (column.getList() != null) {
					result.addAll(column.getList());
				}
			}
		}
		return result;
	}

	/**
	 * Every control at any depth, by its key.
	 */
	public static Map<String, UIControl> mapUIControlWithKey(UIView view) {
		Map<String, UIControl> result = new LinkedHashMap<String, UIControl>();
		for (UIControl control : listAllUIControl(view.getList(), new ArrayList<UIControl>())) {
			result.put(control.getKey(), control);
		}
		return result;
	}

	/**
	 * Every control at any depth that has a rule whose required is true.
	 */
	public static List<UIControl> listRequiredUIControl(UIView view) {
		List<UIControl> result = new ArrayList<UIControl>();
		for (UIControl control : listAllUIControl(view.getList(), new ArrayList<UIControl>())) {
			if (control.getRules() != null && control.getRules().stream().anyMatch(rule -> Boolean.TRUE.equals(rule.get("required")))) {
				result.add(control);
			}
		}
		return result;
	}

	private static List<UIControl> listAllUIControl(List<UIControl> controls, List<UIControl> result) {
		if (controls != null) {
			for (UIControl control : controls) {
				result.add(control);
				listAllUIControl(listItemUIControl(control), result);
			}
		}
		return result;
	}
}
