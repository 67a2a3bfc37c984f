/*
 * Turns a JSON reply into the request's result type whenever the base converter returns null. A
 * new instance of the requested class is filled from the reply's RESULTCODE, RESULT and RESULTDESC
 * fields, and page types also get their paging fields. Decorator types then take their RESULTDATA
 * through the parseDecoratorResultData overloads. The two repair type replies instead get their
 * type, selected and full item lists parsed by hand, and project and material items share
 * parseDiscountData for their discount fields. Every exception raised during conversion is
 * rethrown as a DataConvertException.
 */
package com.dornemex.ats.serviceassistant.common.nets;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornemex.ats.serviceassistant.common.utils.JSONUtil;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Discount;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.template.core.BaseDataConvert;
import com.dornemex.ats.template.entity.ClassType;
import com.dornemex.ats.template.entity.NetworkResponse;
import com.dornemex.ats.template.entity.Request;
import com.dornemex.ats.template.exception.DataConvertException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManualDataConvert extends BaseDataConvert {
	@Override
	public Object convert(Request request, NetworkResponse networkResponse)
			throws DataConvertException {
		try {
			String jsonStr = networkResponse.getDataToString();
			// A null or empty body fails at once; this exception is itself caught below and
			// wrapped again.
			if (jsonStr == null || jsonStr.length() == 0) {
				throw new DataConvertException("响应数据为空");
			} else {
				// The base converter is tried first, and the manual parsing below runs only when
				// it yields null.
				Object convertResult = super.convert(request, networkResponse);
				if (convertResult == null) {
					ClassType clazzType = request.getClassType();
					if (clazzType == null) {
						// Without a class type or a class there is nothing to build, so null is
						// returned.
						return null;
					} else {
						Class<?> clazz = clazzType.getClazz();
						if (clazz == null) {
							return null;
						} else {
							JSONObject obj = new JSONObject(jsonStr);
							if (RE.Decorator.class == clazz) {
								convertResult = parseBasicsCommon(clazz, obj);
							} else {
								if (request.getListener() instanceof ContextResultResponse) {
									convertResult = parseBasicsCommon(clazz,
											obj);
								} else {
									convertResult = parseBasicsCommon(clazz,
											obj);
								}
							}

							// Decorators take their payload from RESULTDATA, while all other
							// results go to parseResultData for type-specific lists.
							if (convertResult instanceof RE.Decorator) {
								RE.Decorator decorator = (RE.Decorator) convertResult;
								// A missing or JSON-null RESULTDATA leaves resultData unset.
								if (!obj.isNull("RESULTDATA")) {
									Object rs = obj.opt("RESULTDATA");
									// For a collection type, a new empty collection of the
									// requested class is created, and the element class comes from
									// the first generic argument; for example, a List of Project
									// passes the list class and Project.
									if (clazzType.isCollection()) {
										@SuppressWarnings("rawtypes")
										Collection col = (Collection) clazzType.getClazz()
												.newInstance();
										decorator.resultData = parseDecoratorResultData(
												col, clazzType
														.getGenericityFirst()
														.getClazz(),
												(JSONArray) rs);
									} else if (rs instanceof JSONObject) {
										decorator.resultData = parseDecoratorResultData(
												(Collection<?>) null,
												clazzType.getClazz(),
												(JSONObject) rs);
									}
								}
							} else {
								parseResultData(
										(RE.Common) convertResult,
										obj);
							}
						}
					}
				}
				return convertResult;
			}
		} catch (Exception e) {
			// Every failure, including JSON parse errors and reflection errors from newInstance,
			// leaves this method as a DataConvertException.
			throw new DataConvertException(e);
		}
	}

	/**
	 * Builds a Jackson mapper that skips JSON properties with no matching field instead of failing
	 * on them.
	 */
	private ObjectMapper createObjectMapper() {
		ObjectMapper om = new ObjectMapper();
		om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return om;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private RE.Common parseBasicsCommon(Class clazz, JSONObject obj)
			throws Exception {
		// The class needs an accessible no-argument constructor; otherwise newInstance throws, and
		// convert wraps that exception.
		RE.Common common = (RE.Common) clazz.newInstance();
		// The codes arrive as strings and are parsed to int. A missing key makes optString return
		// an empty string, so parseInt throws NumberFormatException.
		common.code = Integer.parseInt(obj.optString("RESULTCODE"));
		common.result = Integer.parseInt(obj.optString("RESULT"));
		common.msg = obj.optString("RESULTDESC");
		if (common instanceof RE.CommonPage) {
			RE.CommonPage page = (RE.CommonPage) common;
			// The paging fields default to 0 when absent, because optInt returns 0 for missing
			// keys.
			page.start = obj.optInt("START");
			page.end = obj.optInt("END");
			page.totalCount = obj.optInt("TOTALCOUNT");
		}
		return common;
	}

	protected Object parseDecoratorResultData(
			@SuppressWarnings("rawtypes") Collection col,
			@SuppressWarnings("rawtypes") Class resultDataClass, JSONArray arr) {
		// Returns null in this class, so the decorator's resultData stays null unless a subclass
		// overrides this overload.
		return null;
	}

	protected Object parseDecoratorResultData(@SuppressWarnings("rawtypes")
	Collection col, @SuppressWarnings("rawtypes")
	Class resultDataClass, JSONObject obj) {
		// Like the array overload, this one yields null unless a subclass overrides it.
		return null;
	}

	protected void parseResultData(RE.Common common, JSONObject jSonObject) {
		// Only the two repair type replies get extra parsing; any other RE.Common type keeps just
		// the basic fields.
		if (common instanceof RE.SelectRepairMaterialType) {
			parseSelectRepairMaterialType((RE.SelectRepairMaterialType) common,
					jSonObject);
		} else if (common instanceof RE.SelectRepairProjectType) {
			parseSelectRepairProjectType((RE.SelectRepairProjectType) common,
					jSonObject);
		}
	}

	private void parseSelectRepairProjectType(RE.SelectRepairProjectType common,
			JSONObject obj) {
		// The types come from RESULTLIST, the selected projects from RESULTDATA and the full
		// project list from RESULTPROLIST. A missing or empty array leaves the matching list null.
		common.typeList = parseTypeList(obj.optJSONArray("RESULTLIST"));
		common.projectList = parseProjectList(obj.optJSONArray("RESULTDATA"));
		common.allProjectList = parseProjectList(obj
				.optJSONArray("RESULTPROLIST"));
	}

	private void parseSelectRepairMaterialType(RE.SelectRepairMaterialType common,
			JSONObject obj) {
		// Same layout as the project reply, except that RESULTMATLIST holds the full material
		// list.
		common.typeList = parseTypeList(obj.optJSONArray("RESULTLIST"));
		common.materialList = parseMaterialList(obj.optJSONArray("RESULTDATA"));
		common.allMaterialList = parseMaterialList(obj
				.optJSONArray("RESULTMATLIST"));
	}

	private List<Type> parseTypeList(final JSONArray arr) {
		// An empty or missing array gives null rather than an empty list, so callers must test for
		// null.
		if (arr == null || arr.length() == 0) {
			return null;
		}
		List<Type> rs = new ArrayList<Type>();
		for (int i = 0, len = arr.length(); i < len; i++) {
			Type s = new Type();
			JSONObject object = arr.optJSONObject(i);
			// One Type class serves both material and project classes. The project key is read
			// after the material key, so when both are present the project value wins; for
			// example, MATERIALCLASSID 5 and PROJECTCLASSTID 7 give id 7.
			if (!object.isNull("MATERIALCLASSID")) {
				s.id = object.optString("MATERIALCLASSID");
			}
			if (!object.isNull("PROJECTCLASSTID")) {
				s.id = object.optString("PROJECTCLASSTID");
			}
			if (!object.isNull("MATERIALCLASSNAME")) {
				s.name = object.optString("MATERIALCLASSNAME");
			}
			if (!object.isNull("PROJECTCLASSNAME")) {
				s.name = object.optString("PROJECTCLASSNAME");
			}
			if (!object.isNull("MATERIALCLASSNUMBER")) {
				s.number = object.optString("MATERIALCLASSNUMBER");
			}
			if (!object.isNull("PROJECTCLASSNUMBER")) {
				s.number = object.optString("PROJECTCLASSNUMBER");
			}
			rs.add(s);
		}
		return rs;
	}

	private List<Project> parseProjectList(final JSONArray arr) {
		if (arr == null || arr.length() == 0) {
			return null;
		}

		List<Project> projects = new ArrayList<Project>();
		for (int i = 0, len = arr.length(); i < len; i++) {
			Project project = new Project();
			JSONObject obj = arr.optJSONObject(i);
			parseDiscountData(project, obj);
			project.id = JSONUtil.optString(obj, "PROJECTID");
			project.name = JSONUtil.optString(obj, "PROJECTNAME");
			project.number = JSONUtil.optString(obj, "PROJECTNUMBER");
			project.repairProjectID = JSONUtil.optString(obj, "SUBBILLID");
			project.buyProjectID = JSONUtil.optString(obj, "BUYPROJECTID");
			project.timesCardID = JSONUtil.optString(obj, "TIMESCARDID");
			project.salePrice = JSONUtil.optDouble(obj, "SALEPRICE");
			// A missing or null PRICE falls back to the sale price; for example, SALEPRICE 120
			// with no PRICE gives a price of 120.
			if (!obj.isNull("PRICE")) {
				project.price = obj.optDouble("PRICE");
			} else {
				project.price = project.salePrice;
			}
			project.minorType = obj.optInt("TYPE");
			project.standardWorkTime = obj.optInt("STDWORKTIME");
			project.standardWorkPrice = JSONUtil.optDouble(obj, "WORKTIMEPRICE");
			project.compensationPrice = JSONUtil.optDouble(obj,
					"WORKTIMECLAIMPRICE");
			project.projectType = obj.optInt("PROJECTFLAG");
			project.isAddtion = obj.optInt("ISADDTION");
			project.projectClassId = obj.optString("PROJECTCLASSID");
			project.dispatchWay = obj.optInt("PROCESSMODE");
			// Read as a double, as in the material parser, so a fractional COUNT is kept.
			double count = JSONUtil.optDouble(obj, "COUNT");
			// Only a positive COUNT overwrites buyNumber; a zero or negative count keeps the value
			// a new Project starts with.
			if (count > 0) {
				project.buyNumber = count;
			}
			project.buyTimes = obj.optInt("BUYTIMES");
			project.presentTimes = obj.optInt("PRESENTTIMES");
			project.usedTimes = obj.optInt("USEDTIMES");
			project.surplusTimes = obj.optInt("SURPLUSTIMES");
			projects.add(project);
		}
		return projects;
	}

	private List<Material> parseMaterialList(JSONArray arr) {
		if (arr == null || arr.length() == 0) {
			return null;
		}

		List<Material> materials = new ArrayList<Material>();
		for (int i = 0, len = arr.length(); i < len; i++) {
			Material material = new Material();
			JSONObject obj = arr.optJSONObject(i);
			parseDiscountData(material, obj);
			material.id = JSONUtil.optString(obj, "MATERIALID");
			material.name = JSONUtil.optString(obj, "MATERIALNAME");
			material.number = JSONUtil.optString(obj, "MATERIALNUMBER");
			material.repairMaterialID = JSONUtil.optString(obj, "SUBBILLID");
			material.buyMaterialID = JSONUtil.optString(obj, "BUYPROJECTID");
			material.timesCardID = JSONUtil.optString(obj, "TIMESCARDID");
			// As for projects, only a positive COUNT sets buyNumber.
			double count = JSONUtil.optDouble(obj, "COUNT");
			if (count > 0) {
				material.buyNumber = count;
			}
			material.saleUnitID = obj.optString("SALEUNITID");
			material.saleUnitName = obj.optString("SALEUNITNAME");
			material.precision = obj.optInt("PRECISIONS");
			material.tcSalePrice = JSONUtil.optDouble(obj, "TCSALEPRICE");
			material.salePrice = JSONUtil.optDouble(obj, "SALEPRICE");
			material.price = JSONUtil.optDouble(obj, "PRICE");
			material.pricePrecision = obj.optInt("PRICEPRECISION");
			material.compensationPrice = JSONUtil.optDouble(obj, "CLAIMPRICE");
			material.isAddtion = obj.optInt("ISADDTION");
			material.materialClassId = obj.optString("MATERIALCLASSID");
			material.standard = JSONUtil.optString(obj, "MATESTANDARD");
			material.materialWay = obj.optInt("PROCESSMODE");
			// Unlike the project counts, the material time counts are read as doubles.
			material.buyTimes = JSONUtil.optDouble(obj, "BUYTIMES");
			material.presentTimes = JSONUtil.optDouble(obj, "PRESENTTIMES");
			material.usedTimes = JSONUtil.optDouble(obj, "USEDTIMES");
			material.surplusTimes = JSONUtil.optDouble(obj, "SURPLUSTIMES");
			materials.add(material);
		}
		return materials;
	}

	private void parseDiscountData(Discount data, JSONObject obj) {
		data.rate = JSONUtil.optDouble(obj, "DISCOUNTRATE");
		double maxRate = JSONUtil.optDouble(obj, "MAXDISCOUNTRATE");
		// maxRate becomes the larger of DISCOUNTRATE and MAXDISCOUNTRATE, so the current rate
		// never exceeds it; for example, a rate of 0.9 with a maximum of 0.8 gives a maxRate of
		// 0.9.
		if (data.rate > maxRate) {
			data.maxRate = data.rate;
		} else {
			data.maxRate = maxRate;
		}
		data.lastMoney = JSONUtil.optDouble(obj, "AMOUNT");
		data.isCanDis = obj.optInt("CANDISCOUNT");
		// The final maxRate and discount flag are also kept as defaults, which hold the parsed
		// values even if the working fields change later.
		data.defaultMaxRate = data.maxRate;
		data.defaultCanDiscount = data.isCanDis;
	}
}
