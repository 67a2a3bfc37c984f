/*
 * Declares, as annotated void methods, the server endpoints the service assistant calls for car
 * sales, repair and beauty work, bookings, settlement, inventory counting, second-hand car checks
 * and messaging. Each method pairs an endpoint path in @URL, resolved against the shared base URL
 * unless the method gives its own url, with arguments whose @Param names are the field names on
 * the wire. FORM parameters pass a whole object, and URL, URI, SESSION and MEDIA parameters carry
 * a runtime address, path, session or file instead of a named field. Most methods end in a
 * ResponseListener typed with the expected response. Because nothing is returned, callers handle
 * every outcome inside that callback. Many paths are shared by several methods that differ only in
 * the fields sent or in the result type parsed.
 */
package com.dornemex.ats.serviceassistant.common.api;
import com.dornemex.ats.serviceassistant.carsale.entity.AccessoriesKitBean;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.DealedCustomerList;
import com.dornemex.ats.serviceassistant.carsale.entity.FollowRecordsResult;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AgeColor;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.InventoryGather;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.SharedInventoryAdvanced;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleList;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MortgageLoan;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderDetail;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.SecondHandCar;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.entity.TaxRate;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentStatus;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PostReceive;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.ReceiveInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice.VehiclePrice;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantBean;
import com.dornemex.ats.serviceassistant.entity.Domain;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.entity.Province;
import com.dornemex.ats.serviceassistant.entity.RE.AddMemberTag;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessInfo;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessReport;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessReportMember;
import com.dornemex.ats.serviceassistant.entity.RE.BusinessReportReceive;
import com.dornemex.ats.serviceassistant.entity.RE.ByteArray;
import com.dornemex.ats.serviceassistant.entity.RE.CarBrand;
import com.dornemex.ats.serviceassistant.entity.RE.CheckCustomer;
import com.dornemex.ats.serviceassistant.entity.RE.Common;
import com.dornemex.ats.serviceassistant.entity.RE.Decorator;
import com.dornemex.ats.serviceassistant.entity.RE.GetReceiptMaterial;
import com.dornemex.ats.serviceassistant.entity.RE.MemberLevelInfo;
import com.dornemex.ats.serviceassistant.entity.RE.MemberRepairCarInfo;
import com.dornemex.ats.serviceassistant.entity.RE.MyCommon;
import com.dornemex.ats.serviceassistant.entity.RE.MyShortcut;
import com.dornemex.ats.serviceassistant.entity.RE.MyTask;
import com.dornemex.ats.serviceassistant.entity.RE.PlaceSearch;
import com.dornemex.ats.serviceassistant.entity.RE.REReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.RE.RERepairReceiptDetail;
import com.dornemex.ats.serviceassistant.entity.RE.RInsuranceCompany;
import com.dornemex.ats.serviceassistant.entity.RE.SaveBuyMeal;
import com.dornemex.ats.serviceassistant.entity.RE.SprayLocationList;
import com.dornemex.ats.serviceassistant.entity.RE.UnitList;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.book.BookDetails;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;
import com.dornemex.ats.serviceassistant.entity.book.BookType;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.HouseOwner;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.MaterialParam;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ProjectParam;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;
import com.dornemex.ats.serviceassistant.entity.business.RescueCar;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;
import com.dornemex.ats.serviceassistant.entity.general.AccessoriesSupplier;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.serviceassistant.entity.general.VersionBean;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.entity.market.MarketMaterial;
import com.dornemex.ats.serviceassistant.entity.market.OfficialAccount;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleDetail;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleFilterCondition;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleOrder;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaveResultFix;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.member.MemberPortrait;
import com.dornemex.ats.serviceassistant.entity.member.MemberTag;
import com.dornemex.ats.serviceassistant.entity.member.MemberType;
import com.dornemex.ats.serviceassistant.entity.member.RepairHistory;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.entity.member.SettlementMember;
import com.dornemex.ats.serviceassistant.entity.performance.PerformanceGather;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter2;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.dornemex.ats.serviceassistant.entity.repair.PayStatus;
import com.dornemex.ats.serviceassistant.entity.repair.PosMachine;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairInfo;
import com.dornemex.ats.serviceassistant.entity.repair.RepairProgress;
import com.dornemex.ats.serviceassistant.entity.repair.SettlementDetail;
import com.dornemex.ats.serviceassistant.entity.report.CustomerSource;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;
import com.dornemex.ats.serviceassistant.entity.report.DimensionIndicator;
import com.dornemex.ats.serviceassistant.entity.report.ShowroomReportFilter;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialCategory;
import com.dornemex.ats.serviceassistant.entity.warehouse.Shipper;
import com.dornemex.ats.serviceassistant.entity.warehouse.WarehouseAdvanced;
import com.dornemex.ats.serviceassistant.home.entity.AppletsListBean;
import com.dornemex.ats.serviceassistant.home.entity.CheckLicenseResult;
import com.dornemex.ats.serviceassistant.home.entity.ScanCustomer;
import com.dornemex.ats.serviceassistant.home.entity.Task;
import com.dornemex.ats.serviceassistant.home.entity.TodayAfterSale;
import com.dornemex.ats.serviceassistant.home.entity.TodayCarSale;
import com.dornemex.ats.serviceassistant.home.entity.TypeItem;
import com.dornemex.ats.serviceassistant.home.entity.WeChatAccount;
import com.dornemex.ats.serviceassistant.home.entity.WorkBenchBaseEntry;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessage;
import com.dornemex.ats.serviceassistant.message.entity.ForwardMessages;
import com.dornemex.ats.serviceassistant.presale.entity.DownloadImage;
import com.dornemex.ats.serviceassistant.presale.entity.ImageResult;
import com.dornemex.ats.serviceassistant.presale.entity.RecordResult;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditDetail;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditList;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityBean;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookAcceptedResult;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterialList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectList;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProjectType;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookResult;
import com.dornemex.ats.serviceassistant.presale.entity.book.EasBrand;
import com.dornemex.ats.serviceassistant.presale.entity.book.IsSame;
import com.dornemex.ats.serviceassistant.presale.entity.book.MileDate;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageBean;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;
import com.dornemex.ats.serviceassistant.presale.entity.book.RepairTypeData;
import com.dornemex.ats.serviceassistant.presale.entity.book.SaveResult;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorCommonF7;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorLists;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.LoanYear;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.RequestResult;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CouponBean;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetailResult;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerGroup;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerPortrait;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomersList;
import com.dornemex.ats.serviceassistant.presale.entity.customer.DriveImage;
import com.dornemex.ats.serviceassistant.presale.entity.customer.EasFollowRecord;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairProject;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairRecord;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;
import com.dornemex.ats.serviceassistant.presale.entity.drive.CustomerList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveBillList;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveRoad;
import com.dornemex.ats.serviceassistant.presale.entity.drive.DriveSubmittedDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.IntentCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.drive.PostTestDrive;
import com.dornemex.ats.serviceassistant.presale.entity.drive.Question;
import com.dornemex.ats.serviceassistant.presale.entity.drive.QuestionDetail;
import com.dornemex.ats.serviceassistant.presale.entity.drive.QuestionPost;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBean;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalBillDigest;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalList;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalPost;
import com.dornemex.ats.serviceassistant.presale.entity.process.ApprovalRecord;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionItem;
import com.dornemex.ats.serviceassistant.presale.entity.process.DecisionPost;
import com.dornemex.ats.serviceassistant.presale.entity.registration.BusinessOpport;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ComeType;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ConflictBean;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationsResult;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BillOrgUnit;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiquePackage;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BuyPurpose;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CommonParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.ContractBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CustomerBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.GuidePriceBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuCompany;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.MortgageCompany;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PlaceBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PriceControl;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionTypeBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SaleType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SubStore;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CollectionCheck;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponProject;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.CouponType;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.DateAndMile;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListFinancialCustomer;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListInsuranceCompany;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ListSupplier;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.OrderStatus;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.StoreValueConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SubmitResult;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.AutoCheckResult;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.CheckResultBean;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.StockTakingDetail;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.TaskBean;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallRecord;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleBrand;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleDetail;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleModel;
import com.dornemex.ats.serviceassistant.presale.entity.vehicle.VehicleSeries;
import com.dornemex.ats.serviceassistant.presale.entity.visit.DefeatVisitDetail;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitList;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitRecordList;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConfigOriginal;
import com.dornemex.ats.serviceassistant.secondcar.entity.ConsignmentResult;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.entity.VehicleBaseInfo;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementFilter;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementFromVin;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReportDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CarCheckBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckFilterBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProjectPackage;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckStandard;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Checklist;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Detection;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.SubBillIdBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateDetail;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateFilterBean;
import com.dornemex.ats.template.annotation.Cache;
import com.dornemex.ats.template.annotation.Connect;
import com.dornemex.ats.template.annotation.Method;
import com.dornemex.ats.template.annotation.Param;
import com.dornemex.ats.template.annotation.URL;
import com.dornemex.ats.template.core.ResponseListener;
import com.dornemex.ats.template.core.ResponseProgressListener;
import com.dornemex.ats.template.entity.CacheType;
import com.dornemex.ats.template.entity.ParamType;
import com.dornemex.ats.template.entity.RequestMethod;

import java.util.List;

/**
 * Declarative HTTP interface: the annotations on the type set the defaults for every method (POST
 * to the base URL, no caching, no retry, 25 s timeout). A method-level annotation replaces the
 * matching default for that method only, so each override below holds just where it is written.
 * <p>
 * 服务助手与服务端交互的接口：
 * <p>
 * <ul>
 * <li>访问方式默认为POST</li>
 * <li>默认不缓存数据</li>
 * <li>默认不重试，超时25秒</li>
 * </ul>
 * <p>
 * 方法上未加注解的信息沿用接口上的默认约束。
 * <p>
 * Request endpoints for the sale, repair, booking, settlement and messaging services.
 * <p>
 * Every method below inherits these settings unless it declares its own. They are POST, a 25000
 * timeout, zero retries and no caching, resolved against this base URL. Many endpoints submit,
 * audit or delete records, so retryCount stays 0 here. A retry could send the same change twice.
 * Only raise it per method, and only for read-only calls.
 * <p>
 * Interface-level defaults for every method: POST, the shared base URL, no retries, a 25 * 1000 =
 * 25000 ms timeout and no response caching. A method-level annotation overrides only the attribute
 * it names.
 */
@Connect(retryCount = 0, timeout = 25 * 1000)
@URL(url = "https://service.example/autorep/serviceassistant/")
@Cache(CacheType.NO_CACHE)
@Method(RequestMethod.POST)
public interface ServiceApi {

    /**
     * Although the path ends in Page, no START or END field is sent from here. The call carries
     * nothing but the request itself, and the callback receives the owners as a List<Shipper>.
     * getWareHouseOwners reaches a different path and narrows owners by warehouse and material.
     */
    @URL(uri = "noperm/task/basedata/getWhOwnerPage")
    void listWhOwners(ResponseListener<List<Shipper>> callback);

    /**
     * Reads payment state by settlement id, sent as SETTLEMENTID, and parses it as PayStatus.
     * getPayStatus2 targets receive/getPayStatus with an ID field and a PaymentStatus result.
     * checkNextPayStatus also yields PayStatus, but it is keyed by BILLID, so none of the three
     * can stand in for another.
     */
    @URL(uri = "noperm/task/settlement/getPayStatus")
    void getPayStatus(@Param("SETTLEMENTID") String id, ResponseListener<PayStatus> callback);

    /**
     * The Java parameter names do not match the wire names. The first argument goes out as
     * REPAIRID and the second as QUERYTXT, so callers pass the repair id first and the search text
     * second, whatever the names no and phone suggest.
     */
    @URL(uri = "noperm/task/basedata/queryTemplate")
    void queryTemplates(@Param("REPAIRID") String no, @Param("QUERYTXT") String phone, ResponseListener<List<TemplateItem>> callback);

    /**
     * Uses the same queryMaterialBrand path as queryMaterialBrands further down. This overload
     * sends no QUERYTXT and parses List<MaterialBrand>, while that one sends a keyword and parses
     * List<Type>. Choose by the result type the caller needs.
     */
    @URL(uri = "noperm/task/basedata/queryMaterialBrand")
    void listMaterialBrands(ResponseListener<List<MaterialBrand>> callback);

    /**
     * Raises the timeout to 30 * 1000 = 30000 for this delete. deleteBeautyRepairBill2 hits the
     * same DeleteOneBeautyRepairBill path with 25000. Both keep retryCount at 0, so a slow delete
     * is reported to the callback once and is not sent again.
     */
    @Connect(retryCount = 0, timeout = 30 * 1000)
    @URL(uri = "sys/task/repair/DeleteOneBeautyRepairBill")
    void deleteBeautyRepairBill(@Param("REPAIRBILLID") String id, ResponseListener<RE.Common> callback);

    /**
     * This is one of five sale-order state calls: audit, antiaudit, recall, alter and the
     * task-side submit. Each sends the same ORDERID plus AUTOSALEORDERVERSION pair, so the caller
     * needs the order's current version string as well as its id. The result is RE.Common.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/audit")
    void auditAutoSaleOrder(@Param("ORDERID") String orderId,
                            @Param("AUTOSALEORDERVERSION") String version,
                            ResponseListener<RE.Common> callback);

    /**
     * Sends no fields and parses the answer as a single User. queryPersonalSign does the same on
     * its own path, so both hand back a User object even though they read different data.
     */
    @URL(uri = "noperm/task/basedata/queryTwoCode")
    void queryTwoCodeUser(ResponseListener<User> callback);

    /**
     * Reads the progress entries of one repair, keyed by REPAIRID, as a list. Writing goes through
     * postRepairProgress, which uses a separate postProcess path and sends one RepairProgress as a
     * form together with the same REPAIRID.
     */
    @URL(uri = "sys/task/repair/queryProcess")
    void queryRepairProgress(@Param("REPAIRID") String no, ResponseListener<List<RepairProgress>> callback);

    /**
     * Reverses an audit on the sale order. It takes exactly the ORDERID and AUTOSALEORDERVERSION
     * pair that auditAutoSaleOrder sends, and like it runs with zero retries, so a timed-out
     * reversal surfaces as a failure and is not repeated.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/antiaudit")
    void antiAuditAutoSaleOrder(@Param("ORDERID") String orderId,
                                @Param("AUTOSALEORDERVERSION") String version,
                                ResponseListener<RE.Common> callback);

    @Connect(retryCount = 0, timeout = 25 * 1000)
    @URL(uri = "noperm/task/basedata/getRechargeDenomination")
    void listRechargeDenominations(ResponseListener<List<RE.Recharge>> callback);

    /**
     * This is one of many methods on the shared getf7 path. SQLKEY picks which data set the server
     * returns, and this overload parses the answer as List<BaseBean>. The key passed must
     * therefore name data whose items fit BaseBean.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryBaseDataF7(@Param("SQLKEY") String sqlKey, ResponseListener<List<BaseBean>> callback);

    /**
     * Recall sends the same ORDERID and AUTOSALEORDERVERSION pair as the other order state calls.
     * retryCount 0 keeps a recall that timed out from being sent a second time against the same
     * version.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/recall")
    void recallAutoSaleOrder(@Param("ORDERID") String orderId,
                             @Param("AUTOSALEORDERVERSION") String version,
                             ResponseListener<RE.Common> callback);

    /**
     * Three methods read queryBrand. This one sends nothing and expects BrandBean items,
     * listVehicleBrands sends nothing and expects VehicleBrand, and queryBrands adds QUERYTXT and
     * expects EasBrand. The path is the same; only the parsing differs.
     */
    @URL(uri = "noperm/task/basedata/queryBrand")
    void listBrands(ResponseListener<List<BrandBean>> callback);

    /**
     * Shares the getf7 path with the other lookups on it. Only the SQLKEY value and the PosMachine
     * element type tell it apart from queryBaseDataF7 or queryF7BookTypes, so the key passed
     * decides what comes back.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7PosMachines(@Param("SQLKEY") String sqlKey, ResponseListener<List<PosMachine>> callback);

    /**
     * Sends the order id and version to the alter path. alterVehicle, whose own comment describes
     * a sale order under alteration, later sends the same AUTOSALEORDERVERSION field with the
     * changed vehicles.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/alter")
    void alterAutoSaleOrder(@Param("ORDERID") String orderId,
                            @Param("AUTOSALEORDERVERSION") String version,
                            ResponseListener<RE.Common> callback);

    /**
     * Sends no fields and no paging, so the callback gets the full List<AgentItemsBean> in one
     * response. getEasSelectAgentProjects is a separate, SQLKEY-driven lookup for agent projects
     * tied to a vehicle.
     */
    @URL(uri = "noperm/task/basedata/queryAgentItem")
    void listAgentItems(ResponseListener<List<AgentItemsBean>> callback);

    /**
     * Another getf7 caller. It uses the same SQLKEY mechanism as the other lookups but parses the
     * answer as List<BookType>, so the key has to match book-type data.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7BookTypes(@Param("SQLKEY") String sqlKey, ResponseListener<List<BookType>> callback);

    /**
     * Uses a timeout of 36000, above the 25000 default, with no retry. The other
     * submitAutoSaleOrder overload sends AUTOSALEORDERID to sys/sale/autosaleorder/submit instead
     * of ORDERID plus version to sys/task. The two overloads reach different services despite
     * sharing a name.
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/autosaleorder/submit")
    void submitAutoSaleOrder(@Param("ORDERID") String orderId,
                             @Param("AUTOSALEORDERVERSION") String version,
                             ResponseListener<RE.Common> callback);

    /**
     * Sends no fields. The single callback delivers a List<Province>, so any city data has to
     * arrive inside the Province objects; this signature has no separate city list.
     */
    @URL(uri = "noperm/task/basedata/queryProvinceAndCity")
    void listProvincesAndCities(ResponseListener<List<Province>> callback);

    /**
     * Fetches one booking by REPAIRBOOKID. The repairbooking endpoints spell their id
     * REPAIRBOOKINGID and return BookDetail, while this book path returns BookDetails, so ids and
     * result types from the two families are not interchangeable.
     */
    @URL(uri = "sys/task/book/getBookingDetails")
    void getBookingDetails(@Param("REPAIRBOOKID") String id, ResponseListener<BookDetails> callback);

    /**
     * Adds ISUSE to the usual SQLKEY. The comment on getF7Members says ISUSE controls whether all
     * data is fetched. Passing null or a different value here can therefore change which order
     * types are listed.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7OrderTypes(@Param("SQLKEY") String sqlKey, @Param("ISUSE") String isUse, ResponseListener<List<RE.OrderType>> callback);

    /**
     * This is one of several insurance company lookups. Here queryInsuranceCompany returns
     * InsuranceBean items. getInsuranceCompanies, getInsuCompanies and queryInsuranceCompanies use
     * other paths and result types, and only the last one pages.
     */
    @URL(uri = "noperm/task/basedata/queryInsuranceCompany")
    void listInsuranceCompanies(ResponseListener<List<InsuranceBean>> callback);

    /**
     * The argument named customerId is sent as MEMBERID. The answer is the same MemberDetail type
     * that saveMemberInfo and modifyMemberInfo send as a form, so a loaded object can be edited
     * and posted back.
     */
    @URL(uri = "sys/task/member/QueryMemberInfo")
    void getMemberInfo(@Param("MEMBERID") String customerId, ResponseListener<MemberDetail> callback);

    /**
     * Sends both BRANDID and SERIESID. listSeriesColors takes the identical pair, so a screen that
     * has picked a brand and series can fetch interiors and colours with the same two values.
     */
    @URL(uri = "noperm/task/basedata/querySeriesInner")
    void listInnerSeries(@Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, ResponseListener<List<InnerBean>> callback);

    /**
     * Reads a fixed path and returns MortgageLoan items. getMortgageCompanies instead goes through
     * getEasSelectResult with a SQLKEY and returns MortgageCompany, so the two lists come from
     * different sources.
     */
    @URL(uri = "noperm/task/basedata/queryMortgageCompany")
    void listMortgageCompanies(ResponseListener<List<MortgageLoan>> callback);

    /**
     * The tag answer is parsed as RE.Decorator<MemberTag>, not as a plain list. Tags are changed
     * through three other endpoints: saveMemberTag adds one, updateMemberTag renames one and
     * deleteMemberTag removes one by ID.
     */
    @URL(uri = "sys/task/member/QueryMemberAllTag")
    void listMemberTags(@Param("MEMBERID") String customerId, ResponseListener<RE.Decorator<MemberTag>> callback);

    /**
     * Colours are keyed by brand and series here. queryColors reaches the sale-order path with
     * only SERIES and yields the same ColorBean type, so either can fill the same colour picker.
     */
    @URL(uri = "noperm/task/basedata/querySeriesColor")
    void listSeriesColors(@Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, ResponseListener<List<ColorBean>> callback);

    /**
     * Sends no fields. The result list is typed SecondHandCar even though the path names dealers,
     * so callers read each entry through that type.
     */
    @URL(uri = "noperm/task/basedata/querySechandDealer")
    void listSecondHandDealers(ResponseListener<List<SecondHandCar>> callback);

    /**
     * Creates a tag from the NAME text and returns RE.AddMemberTag. retryCount 0 matters here,
     * because a resent create could leave two tags with the same name.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/member/SaveTag")
    void saveMemberTag(@Param("NAME") String content, ResponseListener<RE.AddMemberTag> callback);

    /**
     * Option items depend on both SERIESID and MODELID. queryOptionItems offers a series-only
     * variant on the sale-order path that parses CarOptionBean instead of OptionBean.
     */
    @URL(uri = "noperm/task/basedata/queryOptionItem")
    void listOptionItems(@Param("SERIESID") String seriesId, @Param("MODELID") String modelId, ResponseListener<List<OptionBean>> callback);

    /**
     * Sends nothing and returns generic Type entries. listMaintenanceTechs, listMaterialClasses
     * and listMeasureUnits use the same element type, so a single adapter can render all four.
     */
    @URL(uri = "noperm/task/basedata/queryProjectClass")
    void listProjectClasses(ResponseListener<List<Type>> callback);

    @Connect(retryCount = 0)
    @URL(uri = "sys/task/member/DeleteTag")
    void deleteMemberTag(@Param("ID") String tagId, ResponseListener<RE.Common> callback);

    /**
     * VEHICLES is a single String, so the caller serialises the vehicle selection before the call.
     * Unlike putVehicle and alterVehicle, no AUTOSALEORDERVERSION is sent here. The answer is an
     * OrderId.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/postVehicle")
    void postVehicle(@Param("ORDERID") String orderId,
                     @Param("VEHICLES") String vehicles,
                     ResponseListener<OrderId> callback);

    /**
     * Sends no filter. Technicians come back as generic Type objects rather than the Master type
     * that getTechnicianInfo returns.
     */
    @URL(uri = "noperm/task/basedata/queryMaintenanceTech")
    void listMaintenanceTechs(ResponseListener<List<Type>> callback);

    /**
     * The argument named customerId is sent as MEMBERID. The card data is parsed as
     * RE.MinorCarList, a different type from the MemberDetail that getMemberInfo returns for the
     * same id.
     */
    @URL(uri = "sys/task/member/QueryMemberCardInfo")
    void getMemberCardInfo(@Param("MEMBERID") String customerId, ResponseListener<RE.MinorCarList> callback);

    /**
     * Only an id is sent, in SIGNID, and no signature data goes with it; the Java parameter is
     * named singId. saveCustomerSignInfo sends the same kind of SIGNID for repair bills.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/putSign")
    void putAutoSaleOrderSign(@Param("ORDERID") String orderId,
                              @Param("SIGNID") String singId,
                              ResponseListener<RE.Common> callback);

    /**
     * Returns a flat list of material classes as Type. queryMaterialCategoryTree reads classes
     * from a tree-shaped path into MaterialCategory.
     */
    @URL(uri = "noperm/task/basedata/queryMaterialClass")
    void listMaterialClasses(ResponseListener<List<Type>> callback);

    /**
     * The phone number goes out in QUERYTXT, the generic search field. The answer is parsed as
     * RE.Decorator<RE.CheckResult> rather than as a member list.
     */
    @URL(uri = "sys/task/member/OnlyMemberByMobile")
    void findMemberByMobile(@Param("QUERYTXT") String phone, ResponseListener<RE.Decorator<RE.CheckResult>> callback);

    /**
     * Undoes an assignment made by assignVehicle for one sub-bill. It sends ORDERID and SUBBILLID
     * but no vehicle id, whereas assignVehicle also sends VEHICLEID.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/cancelassignvehicle")
    void cancelVehicleAssignment(@Param("ORDERID") String orderId,
                                 @Param("SUBBILLID") String subBillId,
                                 ResponseListener<RE.Common> callback);

    /**
     * Uses the same path as queryMeasureUnits. That overload parses the answer as UnitList; this
     * one reads it as List<Type>.
     */
    @URL(uri = "noperm/task/basedata/queryMeasureunit")
    void listMeasureUnits(ResponseListener<List<Type>> callback);

    /**
     * Sends only PHONE and expects a complete MemberDetail in return, the same type getMemberInfo
     * yields.
     */
    @URL(uri = "sys/task/member/importOtherOrgInfo")
    void importMemberFromOtherOrg(@Param("PHONE") String phone, ResponseListener<MemberDetail> callback);

    /**
     * Sends ID and REQUESTTYPE to settlement/putPos, the same path and fields putSettlementPos
     * uses, and both set 36000 with zero retries. The two differ only in Java parameter names, so
     * either produces the same request.
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "noperm/task/settlement/putPos")
    void putPosRequest(@Param("ID") String id, @Param("REQUESTTYPE") String type, ResponseListener<RE.Common> callback);

    /**
     * Returns counts for own inventory as InventoryGather. queryConShareInventoryCount and
     * listSeriesAndModels use the same type, so one model can hold all three answers.
     */
    @URL(uri = "sys/task/autoinventory/querycount")
    void queryAutoInventoryCount(ResponseListener<InventoryGather> callback);

    @URL(uri = "noperm/task/message/update")
    void updateMessage(@Param("WXID") String id, ResponseListener<RE.Common> callback);

    /**
     * Needs both CUSTOMERID and CARDID. The result type is nested inside RepairProject rather than
     * being a card type of its own.
     */
    @URL(uri = "sys/sale/customermanage/queryMemberCardDetail")
    void queryMemberCardDetail(@Param("CUSTOMERID") String id, @Param("CARDID") String cardId, ResponseListener<RepairProject.RepairProjectResult> callback);

    /**
     * This is the shared-inventory counterpart of queryAutoInventoryCount and parses the same
     * InventoryGather. querySharedInventory pages through the same conshareinventory area.
     */
    @URL(uri = "sys/task/conshareinventory/querycount")
    void queryConShareInventoryCount(ResponseListener<InventoryGather> callback);

    /**
     * The booking id goes out as REPAIRBOOKINGID, the spelling the repairbooking endpoints use,
     * not the REPAIRBOOKID of the book paths. The result is RE.RepairBookProject.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/quickRepair/getrepairbookproject")
    void getRepairBookProject(@Param("REPAIRBOOKINGID") String id, ResponseListener<RE.RepairBookProject> callback);

    /**
     * Sends WXID and CUSTOMERID with timeout 30 * 1000 = 30000 and no retry. The answer is a list
     * of IntentCustomer, so an empty list is a valid outcome that the callback must handle.
     */
    @Connect(retryCount = 0, timeout = 30 * 1000)
    @URL(uri = "sys/sale/testdrive/checkCreateOppoStatus")
    void checkCreateOpportunityStatus(@Param("WXID") String wxId,
                                      @Param("CUSTOMERID") String customerId,
                                      ResponseListener<List<IntentCustomer>> callback);

    /**
     * Sends no fields and returns AgeColor entries, the same package of types that the inventory
     * search results belong to.
     */
    @URL(uri = "noperm/task/basedata/queryAgeColor")
    void listAgeColors(ResponseListener<List<AgeColor>> callback);

    /**
     * Returns a summary for the member, as RE.MemberGatherInfo. queryRepairHistoryDetails is the
     * per-vehicle detail lookup and is keyed by VEHICLEID instead.
     */
    @URL(uri = "sys/task/member/queryRepairHisGather")
    void queryMemberRepairHistory(@Param("MEMBERID") String memberId, ResponseListener<RE.MemberGatherInfo> callback);

    /**
     * STARTTIME and ENDTIME are plain strings, so their format is set by the caller.
     * getPersonForSaleOrder returns the same ConsultantBean list for sale orders and adds a STATUS
     * field.
     */
    @URL(uri = "sys/sale/comerecord/getPersonForComeRecord")
    void listConsultantsForComeRecord(@Param("STARTTIME") String startTime,
                                      @Param("ENDTIME") String endTime,
                                      ResponseListener<List<ConsultantBean>> callback);

    /**
     * Warehouses and their positions arrive together as WareHouse2. getWareHouses and
     * getWareHousePositions fetch the two levels separately, with their own filters.
     */
    @URL(uri = "noperm/task/basedata/queryWareHouseAndPosition")
    void listWareHousesAndPositions(ResponseListener<List<WareHouse2>> callback);

    /**
     * Reads one quick repair by REPAIRID into RE.QuickInfo. postQuickRepair and putQuickRepair
     * write through a QuickRepairInfo form rather than this type.
     */
    @URL(uri = "sys/task/quickRepair/get")
    void getQuickRepair(@Param("REPAIRID") String repairId, ResponseListener<RE.QuickInfo> callback);

    /**
     * Sends CUSTOMERID together with PHONE, from the argument named mobile. The server's answer is
     * a ConflictBean, not a pass or fail flag.
     */
    @URL(uri = "sys/sale/customer/checkConfliction")
    void checkCustomerConfliction(@Param("CUSTOMERID") String customerId,
                                  @Param("PHONE") String mobile,
                                  ResponseListener<ConflictBean> callback);

    /**
     * The path names series and models, but the answer is parsed into InventoryGather, the same
     * type as the inventory count calls.
     */
    @URL(uri = "noperm/task/basedata/getSeriesAndModel")
    void listSeriesAndModels(ResponseListener<InventoryGather> callback);

    /**
     * Sends PERSONALSIGN as free text. queryPersonalSign reads it back as part of a User.
     */
    @URL(uri = "noperm/task/basedata/changePersonalSign")
    void changePersonalSign(@Param("PERSONALSIGN") String sign, ResponseListener<RE.Common> callback);

    /**
     * Sends COMEID and COMEENDTIME, both as strings, so the end-time format is the caller's
     * concern.
     */
    @URL(uri = "sys/sale/comerecord/confirmendtime")
    void confirmComeEndTime(@Param("COMEID") String id,
                            @Param("COMEENDTIME") String endTime,
                            ResponseListener<RE.Common> callback);

    /**
     * Sends nothing. The element type is the nested CustomerGroup.Group, not CustomerGroup itself.
     */
    @URL(uri = "noperm/task/basedata/getCSSPGroup")
    void listCustomerGroups(ResponseListener<List<CustomerGroup.Group>> callback);

    @Connect(retryCount = 0, timeout = 25 * 1000)
    @URL(uri = "sys/task/workManage/returnRepair")
    void returnRepair(@Param("REPAIRID") String no, ResponseListener<RE.Common> callback);

    /**
     * ISSALE travels as a String, not a boolean. queryModels sends the same SERIESID and ISSALE
     * pair to basedata/queryModel and also parses VehicleModel.
     */
    @URL(uri = "sys/sale/salablevehicle/getModelGather")
    void listModelGather(@Param("SERIESID") String seriesId, @Param("ISSALE") String isSale, ResponseListener<List<VehicleModel>> callback);

    /**
     * Customer sources are parsed into the Registration type. queryCustomerSourceF7 reads them
     * through getf7 into CustomerSource instead.
     */
    @URL(uri = "noperm/task/basedata/getCustomerSource")
    void listCustomerSources(ResponseListener<List<Registration>> callback);

    /**
     * Sends REPAIRID with settings that equal the defaults. It is the dispatch counterpart of
     * returnRepair on the same workManage area.
     */
    @Connect(retryCount = 0, timeout = 25 * 1000)
    @URL(uri = "sys/task/workManage/returnDispatch")
    void returnDispatch(@Param("REPAIRID") String no, ResponseListener<RE.Common> callback);

    /**
     * Sends MODELID and VEHICLESTATUS. A list of VehicleDetail comes back, while getVehicleDetail
     * returns one such object by VEHICLEID.
     */
    @URL(uri = "sys/sale/salablevehicle/getModelDetail")
    void getModelDetails(@Param("MODELID") String modelId, @Param("VEHICLESTATUS") String vehicleStatus, ResponseListener<List<VehicleDetail>> callback);

    /**
     * Sends no fields and parses BaseBean entries, the same generic type the F7 and select lookups
     * use.
     */
    @URL(uri = "noperm/task/basedata/getIntentLevel")
    void listIntentLevels(ResponseListener<List<BaseBean>> callback);

    /**
     * Reads the projects of a repair, keyed by REPAIRID, into RE.PlantDetailProject.
     * queryRepairMaterials reads the materials of the same repair from the neighbouring path.
     */
    @URL(uri = "sys/task/workManage/queryProject")
    void queryRepairProjects(@Param("REPAIRID") String no, ResponseListener<RE.PlantDetailProject> callback);

    /**
     * This overload of queryModels sends SERIESID and ISSALE and parses VehicleModel. The later
     * overload sends brand, series, model, VIN and colour to the same path and parses ModelBean.
     */
    @URL(uri = "noperm/task/basedata/queryModel")
    void queryModels(@Param("SERIESID") String seriesId, @Param("ISSALE") String isSale, ResponseListener<List<VehicleModel>> callback);

    /**
     * Sends no fields and returns the plans as BaseBean. getQuestionPlanDetail then loads the
     * questions of one plan by DRIVEANSWERCONFIGID.
     */
    @URL(uri = "sys/sale/testdrive/getQuestionPlan")
    void listQuestionPlans(ResponseListener<List<BaseBean>> callback);

    /**
     * This queryRepairMaterials overload sends only REPAIRID to workManage/queryMaterial. The
     * other overload posts an AccessoriesFilter form to repair/queryMaterial with timeout 42000,
     * so the two are different requests.
     */
    @URL(uri = "sys/task/workManage/queryMaterial")
    void queryRepairMaterials(@Param("REPAIRID") String no, ResponseListener<RE.PlantDetailMaterial> callback);

    /**
     * The model comes first and goes out as MODEL; the brand follows as BRAND. Swapping the
     * arguments still compiles, because both are strings.
     */
    @URL(uri = "sys/sale/autosaleorder/queryPriceByModel")
    void queryGuidePriceByModel(@Param("MODEL") String model,
                                @Param("BRAND") String brand,
                                ResponseListener<GuidePriceBean> callback);

    /**
     * Sends nothing and lists every tag as CustomerTag. saveCustomerTags creates one from TAGNAME
     * and answers with the same type.
     */
    @URL(uri = "sys/sale/customermanage/getAllTags")
    void listCustomerTags(ResponseListener<List<CustomerTag>> callback);

    /**
     * DATE is a string chosen by the caller. The per-person totals come wrapped as
     * RE.Decorator<PerformanceGather>.
     */
    @URL(uri = "sys/report/performance/getTotalByPerson")
    void getTotalByPerson(@Param("DATE") String date, ResponseListener<RE.Decorator<PerformanceGather>> callback);

    /**
     * Same getEasSelectResult path and same SQLKEY plus MATERIALID fields as queryEasSelectUnit.
     * The key decides the data, and the element type here is SupportBean.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryEasSelectSupport(@Param("SQLKEY") String sqlKey, @Param("MATERIALID") String materialId, ResponseListener<List<SupportBean>> callback);

    /**
     * Sends no filter and returns series as VehicleSeries. listModelGather then narrows to models
     * by SERIESID.
     */
    @URL(uri = "sys/sale/salablevehicle/getSeriesGather")
    void listSeriesGather(ResponseListener<List<VehicleSeries>> callback);

    /**
     * Sends DATE and parses RE.CommissionMain. getWorkDetail uses the same result type for the
     * work side.
     */
    @URL(uri = "sys/report/performance/getSaleDetail")
    void getSaleDetail(@Param("DATE") String date, ResponseListener<RE.CommissionMain> callback);

    /**
     * Identical in fields to queryEasSelectSupport, but parses UnitBean. The SQLKEY passed has to
     * match unit data.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryEasSelectUnit(@Param("SQLKEY") String sqlKey, @Param("MATERIALID") String materialId, ResponseListener<List<UnitBean>> callback);

    /**
     * Reads the same queryBrand path as listBrands, with no fields, but parses VehicleBrand items.
     */
    @URL(uri = "noperm/task/basedata/queryBrand")
    void listVehicleBrands(ResponseListener<List<VehicleBrand>> callback);

    /**
     * The work-side twin of getSaleDetail: it sends DATE and returns RE.CommissionMain.
     */
    @URL(uri = "sys/report/performance/getWorkDetail")
    void getWorkDetail(@Param("DATE") String date, ResponseListener<RE.CommissionMain> callback);

    /**
     * The image travels as a String in IMAGE, not as a file part. The timeout is raised to 42000,
     * the longest here apart from uploadMedia, with no retry. getVehiclePictures reads pictures
     * back by IMAGEID.
     */
    @Connect(retryCount = 0, timeout = 42000)
    @URL(uri = "sys/sale/checkvehicle/uploadVehiclePic")
    void uploadVehiclePic(@Param("IMAGE") String image,
                          @Param("IMGTYPE") String imgType,
                          ResponseListener<ImageResult> callback);

    /**
     * Takes no listener, so the caller gets no result from this call. checkOcr sends the same TYPE
     * to the sibling ocr/check path and does return an RE.Common. The timeout is 36000 with no
     * retry.
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "noperm/task/ocr/post")
    void postOcrRequest(@Param("TYPE") int type);

    /**
     * BILLSTATUS, START and END are ints, and QUERYTXT is free text. The paging window is passed
     * as start and end rows, as in the other list calls.
     */
    @URL(uri = "sys/task/repair/GetBeautyRepairBillList")
    void listBeautyRepairBills(@Param("BILLSTATUS") int billStatus,
                               @Param("START") int start,
                               @Param("END") int end,
                               @Param("QUERYTXT") String queryTxt,
                               ResponseListener<RE.BusinessList> callback);

    /**
     * Paged only by START and END, with no search text. The callback receives
     * RE.InsuranceRemindList.
     */
    @URL(uri = "noperm/task/remind/queryInsurance")
    void queryInsuranceReminds(@Param("START") int start,
                               @Param("END") int end,
                               ResponseListener<RE.InsuranceRemindList> callback);

    /**
     * The last String argument, named type, goes out as CREATETIME. ISCAR is an int flag, so its
     * values are set by the caller.
     */
    @URL(uri = "noperm/task/basedata/queryMemberCommon")
    void queryCommonMembers(@Param("START") int start,
                            @Param("END") int end,
                            @Param("QUERYTXT") String queryTxt,
                            @Param("ISCAR") int isCar,
                            @Param("CREATETIME") String type,
                            ResponseListener<RE.MemberList> callback);

    /**
     * Same fields as queryCommonMembers plus MEMBERID, which is filled from the argument named
     * fromWhere. CREATETIME takes the argument named type.
     */
    @URL(uri = "noperm/task/basedata/queryMember")
    void queryMembers(@Param("START") int start,
                      @Param("END") int end,
                      @Param("QUERYTXT") String queryTxt,
                      @Param("ISCAR") int isCar,
                      @Param("MEMBERID") String fromWhere,
                      @Param("CREATETIME") String type,
                      ResponseListener<RE.MemberList> callback);

    /**
     * START, END and QUERYTXT go as single fields. The MaterialSaleFilterCondition object is sent
     * as a form alongside them.
     */
    @URL(uri = "sys/task/saleorder/query")
    void querySaleOrders(@Param("START") int start,
                         @Param("END") int end,
                         @Param("QUERYTXT") String queryTxt,
                         @Param(type = ParamType.FORM) MaterialSaleFilterCondition condition,
                         ResponseListener<List<MaterialSaleOrder>> callback);

    /**
     * Posts an AccessoriesFilter2 form on the getf7 path, plus MATERIALCLASSID.
     * queryRepairMaterialsByClass takes the older AccessoriesFilter and a repair-specific path.
     * Both parse RE.SelectRepairMaterialType.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryF7RepairMaterials(@Param("START") int start,
                                @Param("END") int end,
                                @Param("QUERYTXT") String keyword,
                                @Param(type = ParamType.FORM) AccessoriesFilter2 condition,
                                @Param("MATERIALCLASSID") String typeId,
                                ResponseListener<RE.SelectRepairMaterialType> callback);

    /**
     * Same shape as queryF7RepairMaterials, but it uses AccessoriesFilter and the repair
     * queryMaterialByMatClass path.
     */
    @URL(uri = "sys/task/repair/queryMaterialByMatClass")
    void queryRepairMaterialsByClass(@Param("START") int start,
                                     @Param("END") int end,
                                     @Param("QUERYTXT") String keyword,
                                     @Param(type = ParamType.FORM) AccessoriesFilter condition,
                                     @Param("MATERIALCLASSID") String typeId,
                                     ResponseListener<RE.SelectRepairMaterialType> callback);

    /**
     * The argument named digestNumber is sent as QUERYTXT. The WarehouseAdvanced filter goes as a
     * form, and the answer is wrapped as RE.Decorator<RE.WarehouseSearch>.
     */
    @URL(uri = "sys/task/inventory/query")
    void queryWarehouseInventory(@Param("START") int start,
                                 @Param("END") int end,
                                 @Param("QUERYTXT") String digestNumber,
                                 @Param(type = ParamType.FORM) WarehouseAdvanced condition,
                                 ResponseListener<RE.Decorator<RE.WarehouseSearch>> callback);

    //二手车协议列表查询
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/query")
    void queryBuyProtocol(@Param("START") int start,
                          @Param("END") int END,
                          @Param("QUERYTXT") String queryTxt,
                          @Param(type = ParamType.FORM) AgreementFilter filter,
                          ResponseListener<List<Agreement>> listener);

    //附加费用选择
    @URL(uri = "noperm/task/basedata/GetAdditionalFee")
    void getAdditionalFee(@Param("START") int start,
                          @Param("END") int END,
                          @Param("QUERYTXT") String queryTxt,
                          ResponseListener<RE.UpkeepAppend> listener);


    //获取检测单清单
    @URL(uri = "sys/sec/testreport/query")
    void queryTestReport(@Param("START") int start,
                         @Param("END") int END,
                         @Param("QUERYTXT") String queryTxt,
                         @Param("BILLIDS") String BILLIDS,
                         @Param(type = ParamType.FORM)CheckFilterBean filter,
                         ResponseListener<RE.Decorator<List<Checklist>>> listener);

    //车型系列F7
    @URL(uri = "noperm/task/basedata/GetSeriesInfo")
    void getSeriesInfo(@Param("START") int start,
                       @Param("END") int END,
                       @Param("BRANDID") String brandId,
                       @Param("QUERYTXT") String queryTxt,
                       ResponseListener<RE.CarSeries> listener);

    //F7展示（门店、地点选择）
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7Dimensions(@Param("START") int start,
                         @Param("END") int END,
                         @Param("FILTER") String filter,
                         @Param("SQLKEY") String sqlKey,
                         @Param("CURRENTORGUNITID") Boolean currentOrgUnitId,
                         @Param("AREAID") String areaId,
                         ResponseListener<List<Dimension>> listener);

    //根据项目类型查询项目列表
    @URL(uri = "sys/task/repair/queryProjectByProClass")
    void queryProjectByClass(@Param("START") int start,
                             @Param("END") int END,
                             @Param("QUERYTXT") String queryTxt,
                             @Param("REPAIRID") String repairId,
                             @Param("PROJECTCLASSTID") String projectClassId,
                             @Param("REQUESTFROM") int requestFrom,
                             @Param(type = ParamType.SESSION)PageLoader.Page page,
                             ResponseListener<RE.SelectRepairProjectType> listener);

    //车型款式F7
    @URL(uri = "noperm/task/basedata/GetModelInfo")
    void getModelInfo(@Param("START") int start,
                      @Param("END") int END,
                      @Param("BRANDID") String brandId,
                      @Param("SERIESID") String serId,
                      @Param("QUERYTXT") String queryTxt,
                      ResponseListener<RE.CarModel> listener);

    //车辆F7操作
    @URL(uri = "noperm/task/basedata/getf7")
    void getBaseVehicles(@Param("START") int start,
                         @Param("END") int END,
                         @Param("QUERYTXT") String queryTxt,
                         @Param("SQLKEY") String sqlKey,
                         @Param("BRANDID") String brandid,
                         @Param("SERIESID") String serId,
                         ResponseListener<List<BaseVehicle>> listener);

    //根据组织结构获取调岗
    @URL(uri = "noperm/task/basedata/getf7")
    void getDimensionsByOrg(@Param("START") int start,
                            @Param("END") int END,
                            @Param("FILTER") String filter,
                            @Param("SQLKEY") String sqlKey,
                            @Param("PARAMSORGUNITID") String orgUnitId,
                            @Param("DEPARTMENTID") String departmentId,
                            @Param("STATIONTYPE_LIST") String stationType,
                            ResponseListener<List<Dimension>> listener);

    //维修结算单列表查询
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairsettlement/queryRepairSettlementList")
    void queryRepairSettlements(@Param("START") int start,
                                @Param("END") int END,
                                @Param("QUERYTXT") String queryTxt,
                                @Param("STARTTIME") String startTime,
                                @Param("ENDTIME") String endTime,
                                @Param("STATUS") String status,
                                @Param("NEWDELIVERYSTATUS") String newDeliveryStatus,
                                @Param("REPAIRWOSTATUS") String repairWOStatus,
                                ResponseListener<SettlementList> listener);

    // 快速施工单保存，返回生遭工单的接口
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/put")
    void putQuickRepair(@Param("VERSION") int version,
                        @Param(type = ParamType.FORM) QuickRepairInfo info,
                        @Param("TECHNICIANS") String technicianIds,
                        @Param("PROJECTS") String projectIds,
                        ResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener);

    //获取技师接口
    @URL(uri = "noperm/task/basedata/GetTechnicianInfo")
    void getTechnicianInfo(@Param("STATIONTYPE") int stationType,
                           ResponseListener<List<Master>> listener);

    //按照关键字或者品牌车型车架车牌在地点中搜索并筛选车辆
    @URL(uri = "sys/task/autosaleorder/queryVehicle")
    void queryVehicles(@Param("ISFROM") int isFrom,
                       @Param("QUERYTXT") String QUERYTXT,
                       @Param("BRANDID") String BRANDID,
                       @Param("SERIESID") String SERIESID,
                       @Param("MODELID") String MODELID,
                       @Param("INNERID") String INNERID,
                       @Param("COLORID") String COLORID,
                       @Param("OPTIONITEMIDS") String OPTIONITEMIDS,
                       ResponseListener<List<VehicleBean>> listener);

    //销售开单基础信息
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/postBaseInfo")
    void postSaleBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo info,
                          ResponseListener<OrderId> listener);

    //收款
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "noperm/task/receive/post")
    void postReceive(@Param(type = ParamType.FORM) PostReceive postReceive,
                     ResponseListener<PostReceive.Receive> listener);

    /**
     * 保存调用app的功能及次数
     */
    @URL(uri = "sys/sale/functionlog/saveFunctionLog")
    void saveFunctionLog(@Param(type = ParamType.FORM) FunctionStatistics params,
                         ResponseListener<RE.Common> listener);

    //保存预定入库
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/book/SaveBookingBill")
    void saveBooking(@Param(type = ParamType.FORM) BookStorage bookStorage,
                     ResponseListener<RE.Common> listener);

    //保存物料
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/material/post")
    void postMaterial(@Param(type = ParamType.FORM) MaterialParam material,
                      ResponseListener<Material> listener);

    //保存项目
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/project/post")
    void postProject(@Param(type = ParamType.FORM) ProjectParam project,
                     ResponseListener<Project> listener);

    //保存接车信息
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/repair/SaveBeautyRepairReceiveInfo")
    void saveReceiveCarInfo(@Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo,
                            @Param("RESCUEID") String rescueId,
                            ResponseListener<RE.SaveRepair> listener);

    //施救单
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/rescue/post")
    void postRescue(@Param(type = ParamType.FORM) Rescue rescue,
                    ResponseListener<RE.Common> listener);

    //保存会员信息
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/member/SaveMemberInfo")
    void saveMemberInfo(@Param(type = ParamType.FORM) MemberDetail detail,
                        ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    //项目下配件获取
    @Connect(retryCount = 0, timeout = 42000)
    @URL(uri = "sys/task/repair/queryMaterial")
    void queryRepairMaterials(@Param(type = ParamType.FORM) AccessoriesFilter filter,
                              ResponseListener<RE.SelectRepairMaterialType> listener);

    //全面检测单相关逻辑
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/repair/roundCheckPost")
    void postOverallCheck(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    // 快速施工单保存，返回生遭工单的接口
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/quickRepair/post")
    void postQuickRepair(@Param(type = ParamType.FORM) QuickRepairInfo info,
                         @Param("TECHNICIANS") String technicianIds,
                         @Param("PROJECTS") String projectIds,
                         ResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener);

    // 报表维度指标数据
    @URL(uri = "sys/sale/comereport/report")
    void reportShowroom(@Param(type = ParamType.FORM) ShowroomReportFilter filter,
                        ResponseListener<List<DimensionIndicator>> listener);

    //  新增潜客查重
    @URL(uri = "sys/sale/customermanage/check")
    void checkCustomer(@Param(type = ParamType.FORM) CustomerDetail customer,
                       ResponseListener<CustomersList> listener);

    // 保存接口
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/customermanage/post")
    void postCustomer(@Param(type = ParamType.FORM) CustomerDetail customer,
                      @Param("TAGDATA") String tagData,
                      ResponseListener<CustomerDetail> listener);

    // 新增保有车辆
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/customermanage/postVehicle")
    void postCustomerVehicle(@Param(type = ParamType.FORM) Vehicle vehicle,
                             ResponseListener<RE.Common> listener);

    // 试乘试驾接口
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/testdrive/post")
    void postTestDrive(@Param(type = ParamType.FORM) PostTestDrive drive,
                       ResponseListener<DriveSubmittedDetail> listener);

    // 发送问卷接口
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/testdrive/submitQuestionPlan")
    void submitQuestionPlan(@Param(type = ParamType.FORM) QuestionPost question,
                            ResponseListener<RE.Common> listener);

    // 自定义审批流接口
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/workflow/multiApproveConfirm")
    void confirmMultiApproval(@Param(type = ParamType.FORM)ApprovalPost post,
                              ResponseListener<RE.Common> listener);

    // 手动决策
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/workflow/manualDecision")
    void postManualDecision(@Param(type = ParamType.FORM) DecisionPost post,
                            ResponseListener<RE.Common> listener);

    //保存精品代办单
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/agent/post")
    void postAgent(@Param(type = ParamType.FORM) AgentBean boutiqueAgent,
                   ResponseListener<BaseBean> listener);

    //保存精品工单
    @Connect(retryCount = 0, timeout = 42000)
    @URL(uri = "sys/sale/decoration/post")
    void postDecoration(@Param(type = ParamType.FORM) BoutiqueOrderBean boutiqueOrderBean,
                        ResponseListener<BaseBean> listener);

    // 销售开单
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/autosaleorder/post")
    void postAutoSaleOrder(@Param(type = ParamType.FORM) OrderBean order,
                           ResponseListener<OrderBean> listener);

    // 确定消耗礼金卡
    @URL(uri = "sys/sale/repairsettlement/confirmGiftCard")
    void confirmGiftCard(@Param(type = ParamType.FORM) CouponConsume giftCard,
                         @Param("ID") String id,
                         @Param("ENTRYID") String entryId,
                         ResponseListener<RE.Common> listener);

    // 确定消耗积分
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/confirmPointSpent")
    void confirmPointSpent(@Param(type = ParamType.FORM) IntegralConsume consume,
                           @Param("ID") String id,
                           @Param("ENTRYID") String entryId,
                           ResponseListener<RE.Common> listener);

    // 待结算单
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/saveRepairSettlement")
    void saveRepairSettlement(@Param(type = ParamType.FORM) SettlementOrderDetail detail,
                              @Param("_ACTION_") String action,
                              ResponseListener<SubmitResult> listener);

    // 确定消耗储值卡
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/confirmSavingCardSpent")
    void confirmStoreValueSpent(@Param(type = ParamType.FORM) StoreValueConsume spent,
                                @Param("ID") String id,
                                @Param("ENTRYID") String entryId,
                                ResponseListener<RE.Common> listener);

    // 审核跟进
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/auditLostCallBack")
    void auditLostCallback(@Param(type = ParamType.FORM) DefeatVisitDetail detail,
                           ResponseListener<RE.Common> listener);

    // 创建检测车辆
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sec/testreport/postVehicle")
    void postTestReportVehicle(@Param(type = ParamType.FORM) CheckDetail detail,
                               ResponseListener<CheckDetail> listener);

    //生成检测单
    @Connect(nullable = true, retryCount = 0)
    @URL(uri = "sys/sec/testreport/post")
    void postTestReport(@Param(type = ParamType.FORM) CheckDetail detail,
                        @Param("VEHICLEPROCEDURE") String vehicleProcedure,
                        @Param("BUSINESSINSURANCES") String businessInsurances,
                        @Param("FORCEINSURANCES") String forceInsurances,
                        @Param("DRIVINGINSURANCES") String drivingInsurances,
                        @Param("PHOTOS") String photosId,
                        ResponseListener<CheckDetail> listener);

    //生成检测单-基础信息（车辆手续、证件信息）
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportStep(@Param(type = ParamType.FORM) CheckProject header,
                            @Param("BILLID") String BILLID,
                            @Param("SAVETYPE") int saveType,
                            @Param("DETECTIONCRITERIONID") String detectionCriterionId,
                            @Param("APPRAISERID") String appraiserId,
                            @Param("DATE") String date,
                            @Param("DETECTIONITEMCLASSID") String detectionItemClassId,
                            @Param("PHOTOS") String photosId,
                            ResponseListener<SubBillIdBean> listener);

    //检查评估
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postTest")
    void postTestReportTest(@Param(type = ParamType.FORM) Detection detection,
                            @Param("TESTINFO") String testInfo,
                            @Param("VERSION") String VERSION,
                            @Param("ID") String items_id,
                            @Param("TYPE") String TYPE,
                            @Param("OPERATION") String OPERATION,
                            ResponseListener<RE.Common> listener);

    //二手车评估接口
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/post")
    void postVehicleValuation(@Param(type = ParamType.FORM) EvaluateDetail detail,
                              @Param("OPERATION") String type,
                              ResponseListener<EvaluateDetail> listener);

    //获取APP展示数据
    @Connect(timeout = 42000)
    @URL(uri = "noperm/task/application/getReportData")
    void getReportData(ResponseListener<RE.ReportStatistics> listener);

    // 结束施救，完工提交
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/rescue/finish")
    void finishRescue(@Param("RESCUEID") String rescueId,
                      @Param("WORKAMT") double workAmt,
                      @Param("MATERIALAMT") double materialAmt,
                      @Param("SETTLEMENTWAY") int type,
                      @Param("THREEGUARCOMPANYID") String threeGuarCompanyId,
                      @Param("INSURANCECOMPANYID") String insuranceCompanyId,
                      ResponseListener<RE.Common> listener);

    // 上传施救轨迹
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/rescue/uploadPath")
    void uploadRescuePath(@Param("RESCUEID") String rescueId,
                          @Param("LONGITUDE") double longitude,
                          @Param("LATITUDE") double latitude,
                          ResponseListener<RE.Common> listener);

    //精品工单相关的交互接口
    @URL(uri = "sys/sale/decoration/checkDiscountRate")
    void checkDiscountRate(@Param("MATERIALGROUP") String materialGroup,
                           @Param("DISCOUNTRATE") double discountRate,
                           ResponseListener<RE.Common> listener);

    // 搜索库存车列表
    @URL(uri = "sys/task/autoinventory/advancedsearch")
    void searchAdvancedInventory(@Param("QUERYTXT") String queryTxt,
                                 @Param("START") int start,
                                 @Param("END") int end,
                                 @Param(type = ParamType.FORM) AdvancedSearch filter,
                                 ResponseListener<RE.Decorator<List<VehicleList>>> listener);

    // 共享库存查询
    @URL(uri = "sys/task/conshareinventory/query")
    void querySharedInventory(@Param("QUERYTXT") String queryTxt,
                              @Param("START") int start,
                              @Param("END") int end,
                              @Param(type = ParamType.FORM) SharedInventoryAdvanced filter,
                              ResponseListener<RE.Decorator<List<VehicleList>>> listener);

    //二手车评估的筛选
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/query")
    void queryVehicleValuation(@Param("QUERYTXT") String queryTxt,
                               @Param("START") int start,
                               @Param("END") int end,
                               @Param(type = ParamType.FORM) EvaluateFilterBean filter,
                               ResponseListener<List<EvaluateBase>> listener);

    //APP催办
    @URL(uri = "noperm/task/remind/put")
    void putRemind(@Param("ID") String businessID,
                   @Param("NOTICEMSGTYPE") int noticeMsgType,
                   @Param("CALLBACKSTATUS") int callbackstatus,
                   ResponseListener<RE.Common> listener);

    /**
     * 查询装饰信息物料列表
     *
     * @param sqlKey    查询标识
     * @param start     分页起始
     * @param end       分页结束
     * @param queryTxt  搜索
     * @param listener  查询装饰信息物料结果监听
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/decoration/getMaterialList")
    void getDecorationMaterialList(@Param("SQLKEY") String sqlKey, @Param("START") int start, @Param("END") int end, @Param("QUERYTEXT") String queryTxt, ResponseListener<RE.Decorator<List<BoutiqueBean>>> listener);

    /**
     * Pages with START and PAGESIZE, not START and END. HASCOUNT is a String, and VEHICLEID
     * narrows activities to one vehicle. Like the other getEasSelectResult calls, SQLKEY picks the
     * data set.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getActivityList(@Param("SQLKEY") String sqlKey, @Param("START") int start, @Param("PAGESIZE") int pageSize, @Param("SEARCHKEY") String searchKey,
                         @Param("HASCOUNT") String hasCount, @Param("VEHICLEID") String vehicleId, ResponseListener<ActivityBean> listener);

    /**
     * Uses the same START, PAGESIZE, SEARCHKEY and HASCOUNT paging as getActivityList, and adds
     * BRANDID, SERIESID and MODELID. The first argument is spelled sqlkey but is still sent as
     * SQLKEY.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getPackageList(@Param("SQLKEY") String sqlkey, @Param("START") int start, @Param("PAGESIZE") int pageSize, @Param("SEARCHKEY") String searchKey,
                        @Param("HASCOUNT") String hasCount, @Param("BRANDID") String brandId, @Param("SERIESID") String seriesId,
                        @Param("MODELID") String modelId, ResponseListener<PackageBean> listener);

    /**
     * Sends the same ten fields as the getEasSelectResult overload that parses BookMaterialList,
     * including GROUPLONGNUMBER and OTHERGROUP. Only the result type, BookProjectList, differs, so
     * SQLKEY must match project data.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getBookProjectList(@Param("SQLKEY") String sqlKey, @Param("START") int start, @Param("PAGESIZE") int pageSize, @Param("SEARCHKEY") String searchKey, @Param("HASCOUNT") String hasCount, @Param("BRANDID") String brandId,
                            @Param("SERIESID") String seriesId, @Param("MODELID") String modelId, @Param("GROUPLONGNUMBER") String groupLongNumber, @Param("OTHERGROUP") String otherGroup, ResponseListener<BookProjectList> listener);

    /**
     * 工单审核
     *
     * @param repairBillId 工单ID
     * @param type         审核类型
     * @param listener     工单审核结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/repair/audit")
    void auditRepair(@Param("REPAIRBILLID") String repairBillId, @Param("OPERTIONTYPE") int type, ResponseListener<RE.Common> listener);

    /**
     * 检查车辆是否已预约
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @param carId       车辆ID
     * @param listener    检查车辆是否已预约结果监听
     */
    @URL(uri = "sys/task/book/checkIsBook")
    void checkIsBook(@Param("PLATENUMBER") String plateNumber,
                     @Param("PLATECOLOR") int plateColor,
                     @Param("CARID") String carId,
                     ResponseListener<RE.Decorator<RE.BookAddMember>> listener);


    /**
     * 上传工单项目图片
     *
     * @param projectListId         记录ID
     * @param type                  图片类型
     * @param description           描述
     * @param pictures              照片
     * @param listener              上传工单项目图片结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/workManage/postProjectPhotos")
    void postProjectPhotos(@Param("ID") String projectListId,
                           @Param("FLAG") int type,
                           @Param("CONTENT") String description,
                           @Param("PHOTOS") String pictures,
                           ResponseListener<RE.Common> listener);

    /**
     * This postTestReportStep overload sends no CheckProject form and no PHOTOS. It adds SUBBILLID
     * and returns RE.Common instead of the SubBillIdBean that the form overload yields.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportStep(@Param("BILLID") String billId, @Param("SAVETYPE") int saveType, @Param("SUBBILLID") String subBillId,
                            @Param("DETECTIONCRITERIONID") String detectionCriterionId,
                            @Param("APPRAISERID") String estmatorId, @Param("DATE") String formatDate,
                            ResponseListener<RE.Common> listener);

    /**
     * 新增会员汽车信息
     *
     * @param memId            会员ID
     * @param addMemberInfoReq 会员汽车信息
     * @param insurances       保险
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/member/SaveMemberCarInfo")
    void saveMemberCarInfo(@Param("MEMBERID") String memId,
                           @Param(type = ParamType.FORM) CarInfo addMemberInfoReq,
                           @Param("INSURANCES") String insurances,
                           ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * 提交接待单
     *
     * @param subId               工单ID
     * @param receiveCarInfo      接待信息
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/quotation/receivePost")
    void postReceiveCarInfo(@Param("REPAIRBILLID") String subId,
                            @Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo,
                            ResponseListener<RE.SaveRepair> listener);


    /**
     * 更新维修进程
     *
     * @param repairId       记录ID
     * @param repairProgress 维修项目进度数据
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/repair/postProcess")
    void postRepairProgress(@Param("REPAIRID") String repairId,
                            @Param(type = ParamType.FORM) RepairProgress repairProgress,
                            ResponseListener<RE.Common> listener);


    /**
     * 新增预约单
     *
     * @param _ACTION_        操作类型
     * @param bookDetail      预约详情信息
     * @param ITEMENTRY       项目信息集合
     * @param SPENTRY         分录信息集合
     * @param PKGENTRY        套餐信息集合
     * @param ACTIVITYENTRY   活动信息集合
     * @param listener        新增预约单结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/saveRepairBooking")
    void saveRepairBooking(@Param("_ACTION_") String _ACTION_, @Param(type = ParamType.FORM) BookDetail bookDetail,
                           @Param("ITEMENTRY") String ITEMENTRY, @Param("SPENTRY") String SPENTRY,
                           @Param("PKGENTRY") String PKGENTRY, @Param("ACTIVITYENTRY") String ACTIVITYENTRY,
                           ResponseListener<SaveResult> listener);


    /**
     * 保存或更新试算单
     *
     * @param _ACTION_             操作类型
     * @param calculatorDetail     试算单详情数据
     * @param ITEMENTRYS           项目列表
     * @param businessCostEntry    业务费用列表
     * @param otherCostEntry       其他费用列表
     * @param listener             保存或更新试算单结果监听
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/saveOrUpdateTrial")
    void saveOrUpdateTrial(@Param("ACTION") String _ACTION_, @Param(type = ParamType.FORM) CalculatorDetail calculatorDetail,
                           @Param("ENTRYS") String ITEMENTRYS, @Param("BUSINESSCOSTENTRY") String businessCostEntry,
                           @Param("OTHERCOSTENTRY") String otherCostEntry,
                           ResponseListener<RequestResult> listener);


    /**
     * 提交来店登记
     *
     * @param _ACTION_             操作类型
     * @param customer             登记信息
     * @param listener             提交来店登记结果监听
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/sale/comerecord/post")
    void postRegistration(@Param("ACTION") String _ACTION_, @Param(type = ParamType.FORM) Registration customer,
                          ResponseListener<Registration> listener);


    /**
     * Sets nullable = true, as putBuyProtocol, postTestReport and putTestReportWithInsurance do.
     * The three insurance lists and the vehicle procedures each travel as one String beside the
     * AgreementBase form.
     */
    @Connect(nullable = true, retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/post")
    void postBuyProtocol(@Param("OPERATION") String operation, @Param(type = ParamType.FORM) AgreementBase agreementBase,
                         @Param("BUSINESSINSURANCES") String businessInsurances, @Param("FORCEINSURANCES") String forceInsurances,
                         @Param("DRIVINGINSURANCES") String drivingInsurances, @Param("VEHICLEPROCEDURES") String vehicleProcedures,
                         ResponseListener<AgreementDetail> listener);

    /**
     * 获取域名服务数据
     *
     * @param queryTxt 查询条件
     * @param listener 获取域名服务数据结果监听
     */
    @URL(url = "https://api.example/", uri = "autobase/assistant/noperm/task/login/getDomain")
    void getDomain(@Param(value = "QUERYTXT") String queryTxt, ResponseListener<Domain> listener);

    /**
     * 分页转发信息
     *
     * @param url      请求URL
     * @param start    起始
     * @param end      结束
     * @param listener 分页转发信息结果监听
     */
    @URL(uri = "noperm/task/message/queryForword")
    void queryForwardMessages(@Param(type = ParamType.URL) String url, @Param("START") Integer start, @Param("END") Integer end, ResponseListener<List<ForwardMessages>> listener);

    /**
     * 获取转发信息详情
     *
     * @param url      请求地址
     * @param start    信息起始
     * @param end      信息结束
     * @param msgID    转发信息ID
     * @param listener 获取转发信息详情列表监听
     */
    @URL(uri = "noperm/task/message/queryForwordDetail")
    void queryForwardMessageDetails(@Param(type = ParamType.URL) String url, @Param("START") Integer start,
                                    @Param("END") Integer end, @Param("FORWORDWXMSGID") String msgID,
                                    ResponseListener<List<ForwardMessage>> listener);


    /**
     * 上传文件
     *
     * @param uri          上传文件URL
     * @param file         文件
     * @param session      sessionID
     * @param entityType   返回实体类
     * @param listener     上传带进度的监听者
     */
    @Connect(retryCount = 0, timeout = 120000)
    void uploadMedia(@Param(type = ParamType.URI) String uri,
                     @Param(value = "BINFILE", type = ParamType.MEDIA) Object file,
                     @Param(type = ParamType.SESSION) Object session,
                     Class entityType,
                     ResponseProgressListener listener);



    /**
     * Money fields STORAGEAMT and PRESENTAMT are doubles. Times cards, projects and materials each
     * go as one String. putRecharge sends these same fields plus ID and TIMESCARDRECEIPTID, to
     * edit an existing recharge.
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/member/postRecharge")
    void postRecharge(@Param("MEMBERID") String memId, @Param("VEHICLEID") String vehicleId, @Param("STORAGEAMT") double storage,
                      @Param("PRESENTAMT") double present, @Param("TIMESCARDIDS") String timesCardIds,
                      @Param("PROJECTS") String projects, @Param("MATERIALS") String materials,
                      @Param("RECHARGETYPEID") String rechargeTypeId,
                      ResponseListener<RE.Decorator<RE.SaveMemberPay>> listener);


    @URL(uri = "noperm/task/settlement/checkCoupon")
    void checkCoupon(@Param("BILLID") String billId, @Param("COUPONNUMBER") String couponNumber,
                     @Param("ORDERAMOUNT") double orderAmount, @Param("ORDERTIME") String orderTime,
                     ResponseListener<RE.Discount> listener);

    /**
     * 删除汽车销售订单
     *
     * @param orderId  订单id
     * @param listener 回调结构
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/delete")
    void deleteAutoSaleOrder(@Param("ORDERID") String orderId,
                             ResponseListener<RE.Common> listener);


    /**
     * 获取车系
     *
     * @param brand    品牌id
     * @param listener 回调结构
     */
    @URL(uri = "noperm/task/basedata/querySeries")
    void querySeries(@Param("BRANDID") String brand,
                     ResponseListener<List<SeriesBean>> listener);


    /**
     * 查询车辆配置
     *
     * @param vehicleId 车辆id
     * @param listener  回调结构
     */
    @URL(uri = "sys/task/autosaleorder/queryVehicleMaterial")
    void queryVehicleMaterials(@Param("VEHICLEID") String vehicleId,
                               ResponseListener<List<MaterialsBean>> listener);


    /**
     * 查询订单明细
     *
     * @param orderId  订单id
     * @param listener 回调结构
     */

    @URL(uri = "sys/task/autosaleorder/get")
    void getAutoSaleOrder(@Param("ORDERID") String orderId,
                          ResponseListener<OrderDetail> listener);

    /**
     * 查询保险产品
     *
     * @param typeId   保险产品类型
     * @param listener 回调结构
     */

    @URL(uri = "noperm/task/basedata/queryInsuranceProduct")
    void queryInsuranceProducts(@Param("INSUPRODUCTTYPE") String typeId,
                                ResponseListener<List<InsuranceProductsBean>> listener);

    /**
     * 获取保险产品F7
     *
     * @param productId 保险产品id
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/queryInsuranceProductOption")
    void queryInsuranceProductOptions(@Param("INSURANCEPRODUCTID") String productId,
                                      ResponseListener<List<InsuranceProductsBean>> listener);

    /**
     * 查询收款信息
     *
     * @param orderId  订单id
     * @param listener 回调结构
     */

    @URL(uri = "noperm/task/receive/getReceiveInfo")
    void getReceiveInfo(@Param("ORDERID") String orderId,
                        ResponseListener<ReceiveInfo> listener);

    /**
     * 查询付款信息
     *
     * @param receiveId 收款单id
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/receive/getPayInfo")
    void getPayInfo(@Param("RECEIVEID") String receiveId,
                    ResponseListener<PaymentInfo> listener);

    /**
     * 查询付款状态
     *
     * @param receiveId 收款单id
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/receive/getPayStatus")
    void getPayStatus2(@Param("ID") String receiveId,
                       ResponseListener<PaymentStatus> listener);


    /**
     * 查询配件套餐
     *
     * @param queryText 查询关键字
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/queryMaterialPackage")
    void queryMaterialPackages(@Param("QUERYTXT") String queryText,
                               ResponseListener<List<AccessoriesKitBean>> listener);

    /**
     * 查询配件品牌
     *
     * @param queryText 查询关键字
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/queryMaterialBrand")
    void queryMaterialBrands(@Param("QUERYTXT") String queryText,
                             ResponseListener<List<Type>> listener);

    /**
     * 查询配件供应商
     *
     * @param queryText 查询关键字
     * @param listener  回调结构
     */

    @URL(uri = "noperm/task/basedata/querySupplier")
    void querySuppliers(@Param("QUERYTXT") String queryText,
                        ResponseListener<List<AccessoriesSupplier>> listener);


    /**
     * 查询库存
     *
     * @param modelId  车型id
     * @param listener 回调结构
     */
    @URL(uri = "sys/task/autoinventory/query")
    void queryInventory(@Param("MODELID") String modelId,
                        ResponseListener<RE.InventoryType> listener);


    /**
     * 获取库存详情
     *
     * @param vehicleId 车辆id
     * @param listener  回调结构
     */
    @URL(uri = "sys/task/autoinventory/getDetails")
    void getInventoryDetails(@Param("VEHICLEID") String vehicleId,
                             ResponseListener<com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleDetail> listener);


    /**
     * 获取寄售车库存车辆详情
     *
     * @param vehicleId 车辆id
     * @param listener  回调结构
     */
    @URL(uri = "sys/task/conshareinventory/get")
    void getConsignmentInventoryDetails(@Param("VEHICLEID") String vehicleId,
                                        ResponseListener<com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleDetail> listener);

    /**
     * 获取销售客户详情
     *
     * @param memberId 会员id
     */
    @URL(uri = "sys/task/dealcustomer/get")
    void getCustomerDetail(@Param("MEMBERID") String memberId,
                           ResponseListener<MemberDetail> listener);


    /**
     * 获取销售客户跟进记录
     *
     * @param memberId 会员id
     */
    @URL(uri = "sys/task/dealcustomer/getfollow")
    void getCustomerFollowRecords(@Param("MEMBERID") String memberId,
                                  ResponseListener<FollowRecordsResult> listener);

    /**
     * 获取预销售(潜客/现邀约)客户详情
     *
     * @param customerId 客户id
     */
    @URL(uri = "sys/sale/customermanage/getDetail")
    void getCustomerManageDetail(@Param("CUSTOMERID") String customerId,
                                 ResponseListener<CustomerDetailResult> listener);

    /**
     * 获取预销售(潜客/现邀约)客户跟进记录
     *
     * @param customerId 客户id
     */
    @URL(uri = "sys/sale/customermanage/getFollow")
    void getCustomerFollowUps(@Param("CUSTOMERID") String customerId,
                              ResponseListener<List<EasFollowRecord>> listener);

    /**
     * 查询客户车辆
     *
     * @param customerId 客户id
     */

    @URL(uri = "sys/sale/customermanage/queryVehicle")
    void queryCustomerVehicles(@Param("CUSTOMERID") String customerId,
                               ResponseListener<List<Vehicle>> listener);

    /**
     * 查询车辆维修历史
     *
     * @param customerId 车辆id
     */

    @URL(uri = "sys/sale/customermanage/queryVehicleRepairHis")
    void queryVehicleRepairHistory(@Param("VEHICLEID") String customerId,
                                   ResponseListener<RepairRecord.Result> listener);

    /**
     * 查询会员卡
     *
     * @param customerId 客户id
     */

    @URL(uri = "sys/sale/customermanage/queryMemberCard")
    void queryMemberCards(@Param("CUSTOMERID") String customerId,
                          ResponseListener<List<VipCard>> listener);


    /**
     * 查询试驾路线
     *
     * @param storeId 查询键SQLKEY
     */

    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getEasSelectResult(@Param("SQLKEY") String storeId,
                            ResponseListener<List<DriveRoad>> listener);


    /**
     * 查询试驾提交信息
     *
     * @param submitId 试驾提交id
     */
    @URL(uri = "sys/sale/testdrive/getWXDetail")
    void getTestDriveWxDetail(
            @Param("WXID") String submitId,
            ResponseListener<DriveSubmittedDetail> listener);


    /***
     * 获取购买目的
     *
     * @param listener
     */

    @URL(uri = "sys/sale/autosaleorder/queryAutoBuyUse")
    void queryAutoBuyUse(ResponseListener<List<BuyPurpose>> listener);

    /***
     * 获取个人销售排行榜
     *
     * @param date
     * @param listener
     */
    @URL(uri = "sys/report/performance/getSaleRank")
    void getSaleRank(@Param("DATE") String date,
                     ResponseListener<RE.PersonageRank> listener);

    /**
     * 获取检测套餐
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7CheckPackages(@Param("SQLKEY") String storeId,
                            @Param("DETECTIONCRITERIONID") String detectionCriterionId,
                            ResponseListener<List<CheckProjectPackage>> listener);


    /**
     * 查询群店接口
     */
    @URL(uri = "sys/sale/autosaleorder/querySubStore")
    void querySubStores(ResponseListener<List<SubStore>> listener);

    /***
     * 获取工位效率确认排行榜
     *
     * @param date 日期
     * @param listener
     */
    @URL(uri = "sys/report/performance/getWorkRank")
    void getWorkRank(@Param("DATE") String date,
                     ResponseListener<RE.PersonageRank> listener);


    /**
     * 获取检测套餐下检测项目
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7CheckProjects(@Param("SQLKEY") String storeId,
                            @Param("DETECTIONITEMID") String detectionItemId,
                            ResponseListener<List<CheckProject>> listener);

    /**
     * 查询开单组织接口
     */
    @URL(uri = "sys/sale/autosaleorder/queryBillOrg")
    void queryBillOrgs(ResponseListener<List<BillOrgUnit>> listener);


    /**
     * 获取救援单单据详情
     */
    @URL(uri = "sys/task/rescue/get")
    void getRescue(@Param("RESCUEID") String rescueId,
                   ResponseListener<RE.Decorator<Rescue>> listener);


    /**
     * 提交检测报告
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/submit")
    void submitTestReport(@Param("ID") String id,
                          @Param("VERSION") String timestamp,
                          ResponseListener<RE.Common> listener);


    /**
     * 查询促销类型
     */
    @URL(uri = "sys/sale/autosaleorder/queryPromotionType")
    void queryPromotionTypes(ResponseListener<List<PromotionTypeBean>> listener);

    /**
     * 获取救援单详情
     */

    @URL(uri = "sys/task/rescue/getDetails")
    void getRescueDetails(@Param("RESCUEID") String rescueId,
                          ResponseListener<RE.Decorator<Rescue>> listener);

    /**
     * 审核检测报告
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/audit")
    void auditTestReport(@Param("ID") String id,
                         @Param("VERSION") String timestamp,
                         ResponseListener<RE.Common> listener);


    /**
     * 查询销售订单类型
     */
    @URL(uri = "sys/sale/autosaleorder/querySaleOrderType")
    void querySaleOrderTypes(ResponseListener<List<OrderType>> listener);


    /***
     * 接单
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/rescue/accept")
    void acceptRescue(@Param("RESCUEID") String rescueId,
                      ResponseListener<RE.Common> listener);


    /***
     * 反审核检测报告
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/antiaudit")
    void antiAuditTestReport(@Param("ID") String id,
                             @Param("VERSION") String timestamp,
                             ResponseListener<RE.Common> listener);

    /**
     * 获取订单必录参数
     *
     * @param listener
     */
    @URL(uri = "sys/sale/autosaleorder/getOrderParam")
    void getOrderParam(ResponseListener<OrderParamBean> listener);


    /***
     * 开始救援
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/rescue/start")
    void startRescue(@Param("RESCUEID") String rescueId,
                     ResponseListener<RE.Common> listener);


    /**
     * 获取F7Vin
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getEasVinSelectResult(@Param("SQLKEY") String sqlKey,
                               @Param("SEARCHKEY") String Vin,
                               ResponseListener<List<Vinbean>> listener);


    /**
     * 查询合同条款列表
     *
     * @param listener
     */
    @URL(uri = "sys/sale/autosaleorder/queryContractItem")
    void queryContractItems(ResponseListener<List<ContractBean>> listener);


    /***
     * 删除
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/rescue/delete")
    void deleteRescue(@Param("RESCUEID") String rescueId,
                      ResponseListener<RE.Common> listener);


    /**
     * 库存盘点--自动盘库
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autocounting/volCreateAutoCounting")
    void createAutoCounting(@Param("ID") String id,
                            @Param("REALINVENTORY") String num,
                            ResponseListener<AutoCheckResult> listener);

    /**
     * 获取汽车销售通用参数
     *
     * @param listener
     */
    @URL(uri = "sys/sale/autosaleorder/queryCommonParam")
    void queryCommonParam(ResponseListener<CommonParamBean> listener);


    /**
     * 施工单查询施工配件
     *
     * @param listener
     */
    @URL(uri = "sys/task/repair/queryMaterials")
    void queryRepairMaterials2(@Param("REPAIRID") String repairId,
                               ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 库存盘点--提交盘库结果
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autocounting/saveRealInventory")
    void saveRealInventory(@Param("ID") String id,
                           @Param("REALINVENTORY") String num,
                           ResponseListener<RE.Common> listener);


    /**
     * 获取必填参数
     *
     * @param listener
     */
    @URL(uri = "sys/sale/decoration/getDecorationParam")
    void getDecorationParam(ResponseListener<PriceControl> listener);


    /**
     * 快修查询施工配件
     *
     * @param listener
     */
    @URL(uri = "sys/task/quickRepair/queryMaterials")
    void queryQuickRepairMaterials(@Param("REPAIRID") String repairId,
                                   ResponseListener<RE.ReceiptAppendMaterial> listener);

    /**
     * 交车
     *
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/sale/repairsettlement/executeDelivery")
    void executeDelivery(@Param("ID") String repairId,
                         @Param("DELIVERYTIME") String flag,
                         ResponseListener<RE.Common> listener);


    /**
     * 获取寄售车详情
     *
     * @param listener
     */
    @URL(uri = "sys/sec/buyprotocol/getconsignment")
    void getConsignment(ResponseListener<ConsignmentResult> listener);


    /**
     * 任务管理查询施工配件
     *
     * @param repairbillId
     * @param listener
     */
    @URL(uri = "sys/task/workManage/queryMaterials")
    void queryWorkManageMaterials(@Param("REPAIRID") String repairbillId,
                                  ResponseListener<RE.ReceiptAppendMaterial> listener);


    /**
     * 查询可用卡次
     *
     * @param repairId 主单id
     * @param entryId  分录id
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/viewSavingCardSpent")
    void viewSavingCardSpent(@Param("ID") String repairId,
                             @Param("ENTRYID") String entryId,
                             ResponseListener<StoreValueConsume> listener);


    /**
     * 查询减免项目
     *
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/queryExemptionProtect")
    void queryExemptionProjects(ResponseListener<List<ReductionProject>> listener);


    /**
     * 查询施工任务管理是否存在
     *
     * @param repairbillId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/checkIsInWorkManage")
    void checkIsInWorkManage(@Param("REPAIRID") String repairbillId,
                             ResponseListener<RE.Decorator<RE.InWorkManage>> listener);


    /**
     * 查询可用礼品券
     *
     * @param repairId 主单id
     * @param entryId  分录id
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/viewGiftCard")
    void viewGiftCard( @Param("ID") String repairId,
                       @Param("ENTRYID") String entryId,
                      ResponseListener<CouponConsume> listener);


    /**
     * 查询现金券类型
     *
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/queryCashCouponType")
    void queryCashCouponTypes(ResponseListener<List<CouponType>> listener);


    /**
     * 删除美容洗车单
     *
     * @param repairBillId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/repair/DeleteOneBeautyRepairBill")
    void deleteBeautyRepairBill2(@Param("REPAIRBILLID") String repairBillId,
                                 ResponseListener<RE.Common> listener);
    /**
     * 查询可用积分
     *
     * @param repairId 主单id
     * @param entryId  分录id
     * @param listener
     */
    @URL(uri = "sys/sale/repairsettlement/viewPointSpent")
    void viewPointSpent(@Param("ID") String repairId,
                        @Param("ENTRYID") String entryId,
                        ResponseListener<IntegralConsume> listener);


    /**
     * 获取试算必填项F7
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBasedatasDefault")
    void getTrialBasedatasDefault(ResponseListener<CalculatorBase> listener);

    /**
     * 转为施工任务
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/quotation/toRepair")
    void quoteToRepair(@Param("REPAIRBILLID") String repairBillId,
                       ResponseListener<RE.Decorator<RE.QuoteOrder>> listener);


    /***
     * 获取单据基本信息
     */

    @URL(uri = "sys/sale/workflow/getBillDigest")
    void getWorkflowBillDigest(@Param("ASSIGNID") String assignId,
                               @Param("BIZOBJID") String bizObjId,
                               ResponseListener<ApprovalBillDigest> listener);


    /**
     * 查询次卡明细
     *
     * @param cardId
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/timescardGetDetails")
    void getTimescardDetails(@Param("TIMESCARDID") String cardId,
                             ResponseListener<RE.Decorator<RE.SetMealItemList>> listener);


    /**
     * 获取vp待跟进记录
     *
     * @param listener
     */

    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/getSellLostDetail")
    void getSellLostDetail(@Param("ID") String customerId,
                           @Param("LOSTID") String lostId,
                           ResponseListener<AuditDetail> listener);


    /**
     * 删除已确定状态的次卡
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/delete")
    void deleteBuyTimescard(@Param("RECEIPTID") String receiptId,
                            ResponseListener<RE.Common> listener);

    /**
     * 获取vp失败详情
     *
     * @param listener
     */

    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/getLostCallBackDetail")
    void getLostCallBackDetail(@Param("LOSTNUMBER") String lostNumber,
                               @Param("CALLBACKNUMBER") String callbackNumber,
                               ResponseListener<DefeatVisitDetail> listener);


    /**
     * 删除未审核会员次卡
     *
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/delete")
    void deleteBuyTimescardReceipt(@Param("RECEIPTID") String itemId,
                                   ResponseListener<RE.Common> listener);

    /***
     * 获取外呼中客户列表
     *
     * @param url
     * @param phone
     * @param listener
     */
    @URL(uri = "sys/sale/customer/getCallPhone")
    void getCallPhone(@Param(type = ParamType.URL) String url,
                      @Param("PHONE") String phone,
                      ResponseListener<CallPhone> listener);

    /**
     * 审核会员充值
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/recharge/audit")
    void auditRecharge(@Param("RECEIPTID") String receiptId,
                       ResponseListener<RE.Common> listener);

    /**
     * 获取外呼客户通话记录
     *
     * @param url
     * @param callId
     * @param listener
     */
    @URL(uri = "sys/sale/customer/getCallRecord")
    void getCallRecord(@Param(type = ParamType.URL) String url,
                       @Param("CALLID") String callId,
                       ResponseListener<CallRecord> listener);


    /**
     * 审核购买次卡
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/audit")
    void auditBuyTimescard(@Param("RECEIPTID") String receiptId,
                           ResponseListener<RE.Common> listener);

    /**
     * 查询车辆维修活动
     *
     * @param repairId
     * @param memberId
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/getDetailActivity")
    void getRepairDetailActivity(@Param("PARENTID") String repairId,
                                 @Param("CUSTOMERID") String memberId,
                                 ResponseListener<ActivityDetail> listener);

    /**
     * 查询次卡状态
     *
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/buyTimescard/get")
    void getBuyTimescard(@Param("RECEIPTID") String receiptId,
                         ResponseListener<RE.SetMealDetail> listener);

    /**
     * 查询是否同一客户
     *
     * @param carId
     * @param memberId
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/checkCustomerIsSame")
    void checkCustomerIsSame(@Param("VEHICLEID") String carId,
                             @Param("CUSTOMERID") String memberId,
                             ResponseListener<IsSame> listener);

    /**
     * 反审核购买次卡
     *
     * @param receiptId
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/buyTimescard/antiaudit")
    void antiAuditBuyTimescard(@Param("RECEIPTID") String receiptId,
                               ResponseListener<RE.Common> listener);

    /**
     * 车辆销售提交单据
     *
     * @param saleOrder
     * @param materials
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/post")
    void postSaleOrder(@Param("SALEORDER") String saleOrder,
                       @Param("MATERIALS") String materials,
                       ResponseListener<SaveResultFix> listener);


    /**
     * 查询会员充值明细
     *
     * @param receiptId
     * @param listener
     */
    @URL(uri = "sys/task/recharge/get")
    void getRecharge(@Param("RECEIPTID") String receiptId,
                     ResponseListener<RE.MemberPayDetail> listener);

    /**
     * 车辆销售保存单据
     *
     * @param saleOrder
     * @param materials
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/put")
    void putSaleOrder(@Param("SALEORDER") String saleOrder,
                      @Param("MATERIALS") String materials,
                      ResponseListener<RE.Common> listener);

    /**
     * 反审核会员充值
     *
     * @param receiptId
     * @param listener
     */

    @Connect(retryCount = 0, timeout = 36000)
    @URL(uri = "sys/task/recharge/antiaudit")
    void antiAuditRecharge(@Param("RECEIPTID") String receiptId,
                           ResponseListener<RE.Common> listener);


    /**
     * 车辆销售审核单据
     *
     * @param saleOrder 单据id
     * @param materials 版本
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/audit")
    void auditSaleOrder(@Param("ID") String saleOrder,
                        @Param("VERSION") String materials,
                        ResponseListener<RE.Common> listener);

    /***
     * 查询施工单毛利
     *
     * @param repairId 施工单id,
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/repair/margin")
    void getRepairMargin(@Param("REPAIRID") String repairId,
                         ResponseListener<List<RE.GrossMargin>> listener);

    /**
     * 车辆销售反审核单据
     *
     * @param saleOrder 单据id
     * @param materials 版本
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/antiaudit")
    void antiAuditSaleOrder(@Param("ID") String saleOrder,
                            @Param("VERSION") String materials,
                            ResponseListener<RE.Common> listener);


    /***
     * 查询快修单毛利
     *
     * @param repairId 施工单id,
     * @param listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/quickRepair/margin")
    void getQuickRepairMargin(@Param("REPAIRID") String repairId,
                              ResponseListener<List<RE.GrossMargin>> listener);

    //提交审核
    @Connect(retryCount = 0) @URL(uri = "sys/sec/buyprotocol/audit")
    void auditBuyProtocol(@Param("ID") String id, @Param("VERSION") String version, ResponseListener<AgreementDetail> listener);

    //毛利查询
    @Connect(timeout = 25000, retryCount = 0) @URL(uri = "sys/task/quotation/margin")
    void getQuotationMargin(@Param("REPAIRID") String repairId, ResponseListener<List<RE.GrossMargin>> listener);

    //反审核
    @Connect(retryCount = 0) @URL(uri = "sys/sec/buyprotocol/antaudit")
    void antiAuditBuyProtocol(@Param("ID") String id, @Param("VERSION") String version, ResponseListener<AgreementDetail> listener);

    //修改头像
    @Connect(timeout =25000 , retryCount = 0)@URL(uri = "noperm/task/basedata/changeHeadImg")
    void changeHeadImage(@Param("FILEID") String fileId, ResponseListener<RE.Common> listener);

    //撤回购车协议
    @Connect(retryCount = 0)@URL(uri = "sys/sec/buyprotocol/recall")
    void recallBuyProtocol(@Param("ID") String id, @Param("VERSION") String version, ResponseListener<AgreementDetail> listener);

    //查询年检提醒
    @URL(uri = "noperm/task/remind/queryInspection")
    void queryInspectionRemind(@Param("START") int start, @Param("END") int end, ResponseListener<RE.AnnualRemindList> listener);

    // 按分类查询会员
    @URL(uri = "sys/task/member/query")
    void queryMembers2(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt, @Param("ISCAR") int isCar,
                       @Param("CREATETIME") String createTime, @Param("MEMBERCLASSID") String memberClassid, ResponseListener<RE.MemberList> listener);

    //查询车主资料
    @URL(uri ="sys/task/member/QueryMemberCarInfo" )
    void queryMemberCarInfo(@Param("START") int start, @Param("END") int end,@Param("MEMBERID")String memberId, ResponseListener<RE.MemberCarInfo> listener);

    /**
     * Pages by START and END and narrows positions to one WAREHOUSEID. An empty QUERYTXT sends the
     * field with no text.
     */
    @URL(uri ="noperm/task/basedata/GetWareHousePosition")
    void getWareHousePositions(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt, @Param("WAREHOUSEID") String wareHouseId,ResponseListener<RE.ShippingSpaceList> listener);

    /*
    * 获取f7返回数据
    * 1. 首次获取数据，有isuse，query的键值对
    * 2. 之后只比传query的键值对
    * 3. isuse标志是否去获取全部数据
    * */
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7Members(@Param("START") int start, @Param("END") int end, @Param("SQLKEY") String sqlKey, @Param("ISUSE") String isUse, @Param("QUERYTXT") String queryTxt, ResponseListener<RE.MemberList> listener);

    /**
     * SALEPERSONIDS is plural, so it carries several sales person ids in one String.
     * querySaleRecords uses the singular SALEPERSONID.
     */
    @URL(uri = "sys/task/dealcustomer/query")
    void queryDealedCustomers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt, @Param("STARTDATE") String startDate, @Param("ENDDATE") String endDate, @Param("SALEPERSONIDS") String salePersonIds, ResponseListener<DealedCustomerList> listener);

    /**
     * The arguments are named startDate and endDate but go out as STARTTIME and ENDTIME. STATUS is
     * a String here, and the answer is RegistrationsResult.
     */
    @URL(uri = "sys/sale/comerecord/query")
    void querySaleRecords(@Param("START") int start, @Param("END") int end, @Param("STARTTIME") String startDate, @Param("ENDTIME") String endDate, @Param("QUERYTXT") String queryTxt, @Param("SALEPERSONID") String salePersonId, @Param("STATUS") String status, ResponseListener<RegistrationsResult> listener);

    /**
     * Sends ISFROM as an int so the server can vary maintain types by caller. queryVehicles and
     * queryVehicles2 take the same ISFROM field.
     */
    @URL(uri = "noperm/task/basedata/queryMaintainType")
    void queryMaintainTypes(@Param("ISFROM") int isFrom, ResponseListener<List<MaintainType>> listener);

    /**
     * Takes the same eight fields as queryVehicles, but sends them to sys/task/repair/queryVehicle
     * instead of the autosaleorder path. Both parse List<VehicleBean>.
     */
    @URL(uri = "sys/task/repair/queryVehicle")
    void queryVehicles2(@Param("ISFROM") int iFrom, @Param("QUERYTXT") String queryTxt,@Param("BRANDID") String brandId,@Param("SERIESID") String seriesId,
                        @Param("MODELID") String modelId,@Param("INNERID") String innerId,@Param("COLORID") String colorId,@Param("OPTIONITEMIDS") String optionItemIds,
                        ResponseListener<List<VehicleBean>> listener);
    //修改抬头
    @Connect(retryCount = 0)  @URL(uri = "sys/task/autosaleorder/alterBaseInfo")
    void alterSaleBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo saleBaseInfo,ResponseListener<OrderId> listener);


    /*
    * 救援上送接口
    * */
    @Connect(timeout = 25000, retryCount = 0) @URL(uri = "sys/task/rescue/put")
    void putRescue(@Param(type = ParamType.FORM) Rescue rescue,ResponseListener<RE.Common> listener);

    /**
     * Mirrors saveMemberInfo, with the same MemberDetail form, the same 25000 timeout and the same
     * result. The only difference is the modifyMemberInfo path.
     */
    @Connect(timeout = 25000, retryCount = 0) @URL(uri = "sys/task/member/modifyMemberInfo")
    void modifyMemberInfo(@Param(type = ParamType.FORM) MemberDetail data, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * Writes a round check on the repair path, with 30000 and no retry. putOverallCheck writes the
     * same OverallCheck type to the quotation path with 25 * 1000 = 25000.
     */
    @Connect(timeout = 30000, retryCount = 0) @URL(uri = "sys/task/repair/roundCheckPut")
    void roundCheckPut(@Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /*
     * 测试报告上送
     */
    @URL(uri = "sys/sec/testreport/put")
    @Connect(retryCount = 0)
    void putTestReport(@Param(type = ParamType.FORM) CheckDetail data, ResponseListener<CheckDetail> listener);
    /**
     * Uses the same testreport/put path as putTestReport. It adds the procedure, three insurance
     * lists and photos as strings, and sets nullable = true, which putTestReport does not.
     */
    @Connect(nullable = true, retryCount = 0)
    @URL(uri = "sys/sec/testreport/put")
    void putTestReportWithInsurance(@Param(type = ParamType.FORM) CheckDetail data, @Param("VEHICLEPROCEDURE") String vehicleProcedure, @Param("BUSINESSINSURANCES") String supplyInsuranceRecordList,
                                    @Param("FORCEINSURANCES") String forceInsuranceList, @Param("DRIVINGINSURANCES")String drivingPermitList, @Param("PHOTOS")String photos, ResponseListener<CheckDetail> listener);
    /*
     * 车辆评估上送
     * operation 操作标识
     */
    @URL(uri = "sys/sec/vehiclevaluation/put")
    @Connect(retryCount = 0)
    void putVehicleEvaluation(@Param(type = ParamType.FORM) EvaluateDetail data, @Param("OPERATION") String operation, ResponseListener<EvaluateDetail> listener);

    /**
     * Sends no fields with no retry and the default timeout. getReportData reads the older path
     * with timeout 42000 and parses RE.ReportStatistics, while this one yields WorkBenchBaseEntry.
     */
    @URL(uri = "noperm/task/application/getNewReportData")
    @Connect(retryCount = 0)
    void getNewReportData(ResponseListener<WorkBenchBaseEntry> listener);

    /*
     * 提交结算单给出纳
     */
    @URL(uri = "sys/sale/repairsettlement/sendPaymentRequest")
    @Connect(retryCount = 0,timeout = 30000)
    void sendPaymentRequest(@Param("ID") String id, @Param("AMOUNT") double amount, ResponseListener<CollectionCheck> listener);

    /**
     * This getEasSelectResult overload uses START as a page index and PAGESIZE for the size. It
     * parses BookMaterialList, and the argument names groupId and otherGroups feed GROUPLONGNUMBER
     * and OTHERGROUP.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    @Connect(retryCount = 0)
    void getEasSelectResult(@Param("SQLKEY") String sqlKey, @Param("START") int pageIndex, @Param("PAGESIZE") int pageSize,
                            @Param("SEARCHKEY") String searchKey, @Param("HASCOUNT") String hasCount, @Param("BRANDID") String brandId,
                            @Param("SERIESID") String seriesId, @Param("MODELID") String modelId, @Param("GROUPLONGNUMBER") String groupId, @Param("OTHERGROUP") String otherGroups,
                            ResponseListener<BookMaterialList> listener);

    /**
     * OPERTIONTYPE is spelled as the server expects, and the audit and dispatch calls on the
     * repair path spell it the same way. The field takes an int.
     */
    @URL(uri = "sys/task/repair/antiaudit")
    @Connect(retryCount = 0)
    void antiAuditRepair(@Param("REPAIRBILLID")String repairId,@Param("OPERTIONTYPE")int operationType, ResponseListener<RE.Common> listener);

    /**
     * This is the repair-path version of the suggestion save. suggestPostQuickRepair and
     * suggestQuotation send the same PLATENUMBER, PLATECOLOR and SUGGESTPROJECTS fields to other
     * paths.
     */
    @URL(uri = "sys/task/repair/suggestPost")
    @Connect(retryCount = 0)
    void postSuggestProjects(@Param("PLATENUMBER")String plateNumber, @Param("PLATECOLOR")int plateColor, @Param("SUGGESTPROJECTS")String suggestProjects, ResponseListener<RE.Common> listener);

    /**
     * Mirrors saveMemberCarInfo in fields, timeout and result; only the path differs. INSURANCES
     * travels as one String next to the CarInfo form.
     */
    @URL(uri = "sys/task/member/modifyMemberCarInfo")
    @Connect(timeout = 25000, retryCount = 0)
    void modifyMemberCarInfo(@Param("MEMBERID")String memberId,@Param(type = ParamType.FORM) CarInfo data,@Param("INSURANCES")String insurances, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);
    /**
     * Mirrors saveReceiveCarInfo with the same form, 30000 timeout and result, but drops RESCUEID
     * and adds REPAIRBILLID to name the existing bill.
     */
    @URL(uri = "sys/task/repair/modifyBeautyRepairReceiveInfo")
    @Connect(timeout = 30000, retryCount = 0)
    void modifyBeautyRepairReceiveInfo(@Param("REPAIRBILLID")String repairId,@Param(type = ParamType.FORM) ReceiveCarInfo receiveCarInfo, ResponseListener<RE.SaveRepair> listener);
    /*
     * 上送购车协议，保险，备注等
     * operation 操作标识
     */
    @URL(uri = "sys/sec/buyprotocol/put")
    @Connect(nullable = true, retryCount = 0)
    void putBuyProtocol(@Param("OPERATION") String operation,@Param(type = ParamType.FORM) AgreementBase data
            ,  @Param("BUSINESSINSURANCES") String supplyInsuranceRecordList, @Param("FORCEINSURANCES") String forceInsuranceList, @Param("DRIVINGINSURANCES")String drivingPermitList,
            @Param("VEHICLEPROCEDURES")String vehicleProcedureRecordList, ResponseListener<AgreementDetail> listener);

    /**
     * Sends only QUERYTXT and runs with every interface default. The answer is parsed as
     * RE.CompanyList.
     */
    @URL(uri = "noperm/task/login/getOrgList")
    void getOrgList(@Param("QUERYTXT") String queryTxt, ResponseListener<RE.CompanyList> listener);

    /**
     * The argument named parentId is sent as SERIESID, and page and pageSize go out as START and
     * END. So the END value is whatever size the caller passes.
     */
    @URL(uri = "noperm/task/basedata/getSelect")
    @Connect(retryCount = 0)
    void getSelectOptions(@Param("SERIESID") String parentId, @Param("SQLKEY") String sqlKey, @Param("START") int page, @Param("END") int pageSize, @Param("QUERYTXT") String queryTxt, ResponseListener<List<BaseBean>> listener);

    /**
     * This is the quickRepair suggestion query. querySuggestProjects2 sends the same three fields
     * to the quotation path, and both parse RE.SuggestProject.
     */
    @URL(uri = "sys/task/quickRepair/suggestQuery")
    void querySuggestProjects(@Param("REPAIRID") String repairId, @Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") int plateColor, ResponseListener<RE.SuggestProject> listener);

    /**
     * Narrows owners by WAREHOUSEID and MATERIALID into HouseOwner entries. listWhOwners reads an
     * unfiltered Shipper list instead.
     */
    @URL(uri = "noperm/task/basedata/getWareHouseOwner")
    void getWareHouseOwners(@Param("WAREHOUSEID") String wareHouseId, @Param("MATERIALID") String materialId, ResponseListener<List<HouseOwner>> listener);

    /*
     * 结算单金额积分试算
     */
    @URL(uri = "sys/sale/repairsettlement/calPointOrAmtPre")
    void calPointOrAmountPre(@Param("ID") String settlementId, @Param("ENTRYID") String entryId, @Param("USEPOINT") Double usePoint,
                             @Param("TOCASHAMT") Double toCashAmt, ResponseListener<IntegralConsume> listener);


    /*
    *领料单获取
    * */
    @URL(uri = "sys/task/repair/getPickMaterial")
    void getPickMaterial(@Param("REPAIRBILLID")String repairId,@Param("WAREHOUSEID")String warehouseId,@Param("WHPOSITIONID")String positionId, ResponseListener<RE.GetReceiptMaterial> listener);

    /*
    * 会员加入
    * */
    @URL(uri = "sys/task/member/join")
    @Connect(retryCount = 0)
    void joinMember(@Param("MEMBERID")String memberId,@Param("MEMBERLEVELID")String memberLevelId,@Param("PERSONID")String salePersonId,@Param("NUMBER")String memberNumber, ResponseListener<RE.Common> listener);

    /**
     * The technician field is spelled TECHINICIAN on the wire. The three project groups each
     * travel as one String, with 25000 and no retry.
     */
    @URL(uri = "sys/task/workManage/dispatch")
    @Connect(timeout = 25000, retryCount = 0)
    void dispatchWork(@Param("REPAIRID")String repairId,@Param("REPAIRPROJECT")String repairProject,@Param("OILPAINTPROJECT")String oilPaintProject
            ,@Param("SHEETPROJECT")String sheetProject,@Param("TECHINICIAN")String technician, ResponseListener<RE.Common> listener);

    /**
     * Takes the same seven fields as pickWorkManageMaterial and pickRepairMaterial, on the
     * quickRepair path. The answer is a List<String>.
     */
    @URL(uri = "sys/task/quickRepair/pickMaterial")
    @Connect(timeout = 25000, retryCount = 0)
    void pickQuickMaterial(@Param("WHPOSITIONID")String wareHousePositionId,@Param("PARENTID")String quickRepairId,
                           @Param("MEMBERID")String memberId,@Param("DATE")String date,@Param("WAREHOUSEID")String wareHouseId,
                           @Param("MATERIALLIST")String materialList,@Param("BIZTYPE")int bizType, ResponseListener<List<String>> listener);


    /**
     * Sends the same eight fields as putBusinessQuotation and modifyBeautyRepairInfo. Only the
     * path decides create, update or beauty handling, and all three return RE.SaveRepair.
     */
    @URL(uri = "sys/task/quotation/businessPost")
    @Connect(timeout = 25000, retryCount = 0)
    void postQuotationBusiness(@Param("REPAIRBILLID")String repairId, @Param("REPAIRINFO")String repairInfo, @Param("ADDITIONALCHARGE")String additionalCharge,
                           @Param("OILPAINTHEAD")String oilPaintHead, @Param("OILPAINTBODY")String oilPaintBody, @Param("SHEET")String sheet,
                           @Param("PAINTSETTLEMENTWAY")String paintSettlementWay, @Param("SUGGESTPROJECTS")String suggestProjects, ResponseListener<RE.SaveRepair> listener);

    //EAS 结算单（创建或提交）
    @URL(uri = "noperm/task/settlement/postInfo")
    @Connect(timeout = 42 * 1000, retryCount = 0)
    void postSettlementInfo(@Param("BILLID") String billId, @Param("BILLTYPE") String billType, @Param("OPERATEVERSION") String operateVersion,
                            @Param("SUBMITTYPE") String submitType, @Param("SETTLEMENTID") String settlementId, @Param("SETTLEMENTPAY") String settlementPay,
                            @Param("SETTLEMENTHEAD") String settlementHead,@Param("SETTLEMENTCOUPON") String settlementCoupon, @Param("VEHICLEID") String vehicleId,
                            ResponseListener<SettlementDetail> listener);


    /*
     * 销售建档相关内容
     */
    /*
     * 停放地点
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getPlaceList(@Param("SQLKEY") String sqlKey, ResponseListener<List<PlaceBean>> listener);
    /*
     * getInsuranceTypes 保险类型
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getInsuranceTypes(@Param("SQLKEY") String sqlKey, ResponseListener<List<InsuranceType>> listener);
    /*
     * 保险公司
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getInsuCompanies(@Param("SQLKEY") String sqlKey, ResponseListener<List<InsuCompany>> listener);
    /*
     * 抵押银行
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getMortgageCompanies(@Param("SQLKEY") String sqlKey, ResponseListener<List<MortgageCompany>> listener);
    /*
     * 销售类型
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void getSaleTypes(@Param("SQLKEY") String sqlKey, ResponseListener<List<SaleType>> listener);


    /**
     * Reads pictures back by IMAGEID as DownloadImage items. uploadVehiclePic stores one from its
     * IMAGE string.
     */
    @URL(uri = "sys/sale/checkvehicle/getVehiclePic")
    @Connect(retryCount = 0)
    void getVehiclePictures(@Param("IMAGEID") String imageId, ResponseListener<List<DownloadImage>> listener);

    /**
     * Deletes a test report by ID with no retry. A timed-out delete is reported as a failure and
     * is not sent twice.
     */
    @URL(uri = "sys/sec/testreport/delete")
    @Connect(retryCount = 0)
    void deleteTestReport(@Param("ID") String id, ResponseListener<RE.Common> listener);

    /**
     * The argument id is sent as BILLID and parsed as CarCheckBean. getTestReportDetail sends ID
     * instead and parses CheckDetail.
     */
    @URL(uri = "sys/sec/testreport/getTestDetail")
    void getTestDetail(@Param("BILLID") String id, ResponseListener<CarCheckBean> listener);

    /**
     * A getf7 lookup whose SQLKEY must select check standards. The result is List<CheckStandard>.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void getCheckStandards(@Param("SQLKEY") String sqlKey, ResponseListener<List<CheckStandard>> listener);

    /**
     * Sends ID, not the BILLID that getTestDetail uses, and returns the CheckDetail type that the
     * post and put report calls also use.
     */
    @URL(uri = "sys/sec/testreport/getDetail")
    void getTestReportDetail(@Param("ID") String id, ResponseListener<CheckDetail> listener);

    /**
     * Sends only MODELID. The answer is parsed as ConfigOriginal.
     */
    @URL(uri = "noperm/task/basedata/getVehicleConfig")
    void getVehicleConfig(@Param("MODELID") String modelId, ResponseListener<ConfigOriginal> listener);

    /**
     * The argument id goes out as BILLID, and the call runs with no retry.
     */
    @URL(uri = "sys/sec/testreport/change")
    @Connect(retryCount = 0)
    void changeTestReport(@Param("BILLID") String id, ResponseListener<RE.Common> listener);

    /**
     * Deletes a buy protocol by ID with no retry, returning RE.Common. Audit, antiaudit and recall
     * instead return AgreementDetail.
     */
    @URL(uri = "sys/sec/buyprotocol/delete")
    @Connect(retryCount = 0)
    void deleteBuyProtocol(@Param("ID") String id, ResponseListener<RE.Common> listener);

    /**
     * The task is passed as AUTOCOUNTINGTASK, the same field that createAutoCountingTable and
     * viewAutoCountingTable use.
     */
    @URL(uri = "sys/sale/autocounting/cancelAutoCounting")
    @Connect(retryCount = 0)
    void cancelAutoCounting(@Param("AUTOCOUNTINGTASK") String autoCountingTask, ResponseListener<RE.Common> listener);

    /**
     * Sends ORGUNIT and parses CheckResultBean. The other counting calls are keyed by task, not by
     * org unit.
     */
    @URL(uri = "sys/sale/autocounting/checkAuditBill")
    void checkAuditBill(@Param("ORGUNIT") String orgUnit, ResponseListener<CheckResultBean> listener);

    /**
     * Creates a counting table with retryCount 0. viewAutoCountingTable reads the same task field
     * and the same StockTakingDetail type but keeps the interface defaults.
     */
    @URL(uri = "sys/sale/autocounting/createAutoCountingTable")
    @Connect(retryCount = 0)
    void createAutoCountingTable(@Param("AUTOCOUNTINGTASK") String autoCountingTask, ResponseListener<StockTakingDetail> listener);

    /**
     * The read-only partner of createAutoCountingTable. It takes the same AUTOCOUNTINGTASK and
     * returns StockTakingDetail.
     */
    @URL(uri = "sys/sale/autocounting/viewAutoCountingTable")
    void viewAutoCountingTable(@Param("AUTOCOUNTINGTASK") String autoCountingTask, ResponseListener<StockTakingDetail> listener);

    @URL(uri = "noperm/task/application/checkLicense")
    void checkLicense(@Param("MODULETYPE") String moduleType, ResponseListener<CheckLicenseResult> listener);

/*
* 获取结算单
* */
    @URL(uri = "sys/sale/repairsettlement/viewRepairSettlement")
    void viewRepairSettlement(@Param("ID") String settlementId, ResponseListener<SettlementOrderDetail> listener);

    /*
     * 计算下次保养时间和公里数
     */
    @URL(uri = "sys/sale/repairsettlement/calNextDateAndMile")
    void calNextDateAndMile(@Param("ID") String billId,  ResponseListener<DateAndMile> listener);
    /**
     * Submits by ID with 30000 and no retry. auditRepairSettlement and checkCanReceipt share those
     * settings.
     */
    @URL(uri = "sys/sale/repairsettlement/submit")
    @Connect(retryCount = 0,timeout = 30000)
    void submitRepairSettlement(@Param("ID") String settlementId, ResponseListener<RE.Common> listener);

    /**
     * The argument named accountId is sent as ID. The answer is a List<String>, so an empty list
     * is a valid result.
     */
    @URL(uri = "sys/sale/repairsettlement/checkRepairWo")
    void checkRepairWo(@Param("ID") String accountId, ResponseListener<List<String>> listener);

    /**
     * Audits the settlement by ID with the same 30000 and zero-retry settings as
     * submitRepairSettlement.
     */
    @URL(uri = "sys/sale/repairsettlement/auditRepairSettlement")
    @Connect(retryCount = 0,timeout = 30000)
    void auditRepairSettlement(@Param("ID") String accountId, ResponseListener<RE.Common> listener);

    /**
     * Returns CollectionCheck, the same type as sendPaymentRequest, but sends only ID and no
     * AMOUNT.
     */
    @URL(uri = "sys/sale/repairsettlement/checkCanReceipt")
    @Connect(retryCount = 0,timeout = 30000)
    void checkCanReceipt(@Param("ID") String accountId, ResponseListener<CollectionCheck> listener);

    /**
     * Keyed by WXORDERID rather than a settlement ID, with 30000 and no retry.
     */
    @URL(uri = "sys/sale/repairsettlement/queryOrderStatus")
    @Connect(retryCount = 0,timeout = 30000)
    void queryOrderStatus(@Param("WXORDERID")String wxOrderId, ResponseListener<OrderStatus> listener);

    /**
     * Undoes a stored-value spend made by confirmStoreValueSpent. It sends only ID and uses the
     * defaults.
     */
    @URL(uri = "sys/sale/repairsettlement/cancelSavingCardSpent")
    void cancelSavingCardSpent(@Param("ID") String accountId, ResponseListener<RE.Common> listener);

    /**
     * 获取试乘试驾详情
     */
    @URL(uri = "sys/sale/testdrive/getDetail")
    void getTestDriveDetail(@Param("DRIVEID") String id,
                            ResponseListener<DriveSubmittedDetail> responseListener);

    /**
     * 获取试乘试驾照片
     */
    @Connect(timeout = 30000, retryCount = 0)
    @URL(uri = "sys/sale/testdrive/getImage")
    void getTestDriveImage(@Param("DRIVEID") String id,
                           ResponseListener<DriveImage> responseListener);

    /**
     * 登记详情
     */
    @URL(uri = "sys/sale/comerecord/getDetail")
    void getComeRecordDetail(@Param("COMEID") String id,
                             ResponseListener<Registration> responseListener);

    /**
     * 根据电话查询客户
     */
    @URL(uri = "noperm/task/basedata/getCustomerByPhone")
    void getCustomerByPhone(@Param("PHONE") String phone,
                            ResponseListener<List<RegistrationCustomer>> responseListener);

    /**
     * 关联商机
     */
    @URL(uri = "sys/sale/comerecord/queryBizOpporByTel")
    void queryBusinessOpportunityByTel(@Param("TEL") String tel,
                                       ResponseListener<List<BusinessOpport>> responseListener);

    /**
     * 来店类型
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryComeTypes(@Param("SQLKEY") String sqlKey,
                        ResponseListener<List<ComeType>> responseListener);

    /**
     * 查询基础数据
     *
     * @param sqlKey
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryBaseDataList(@Param("SQLKEY") String sqlKey,
                           ResponseListener<List<BaseBean>> listener);


    /**
     * Loads the questions of one plan, picked by DRIVEANSWERCONFIGID, as a list. listQuestionPlans
     * supplies the plans to choose from.
     */
    @URL(uri = "sys/sale/testdrive/getQuestionPlanDetail")
    void getQuestionPlanDetail(@Param("DRIVEANSWERCONFIGID") String id,
                               ResponseListener<List<Question>> responseListener);

    /**
     * Reads answers for a drive by DRIVEID into the nested QuestionDetail.Result.
     * submitQuestionPlan is the matching write.
     */
    @URL(uri = "sys/sale/testdrive/getQuestionPlanResult")
    void getQuestionPlanResult(@Param("DRIVEID") String id,
                               ResponseListener<QuestionDetail.Result> listener);

    /**
     * 查询组织关联的公众号
     *
     * @param url      网址
     * @param listener listener
     */
    @URL(uri = "noperm/task/basedata/getOrgRefPfAccount",
            url = "https://service.example/auto/easassistant/")
    void queryOfficialAccounts(@Param(type = ParamType.URL) String url,
                               ResponseListener<List<OfficialAccount>> listener);

    /**
     * Sends TAGNAME with 36000 and no retry, and answers with the created CustomerTag.
     */
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/customermanage/saveTags")
    void saveCustomerTags(@Param("TAGNAME") String tagName,
                          ResponseListener<CustomerTag> responseListener);

    /**
     * Reads a portrait by CUSTOMERID. queryMemberPortrait reads the member-side portrait by plate
     * and member id.
     */
    @URL(uri = "sys/sale/customermanage/getPortrait")
    void getCustomerPortrait(@Param("CUSTOMERID") String id,
                             ResponseListener<CustomerPortrait> responseListener);

    /**
     * 会员卡
     *
     * @param id               id
     * @param responseListener listener
     */
    @URL(uri = "sys/sale/customermanage/getGiftCard")
    void getCustomerGiftCards(@Param("CUSTOMERID") String id,
                              ResponseListener<List<CouponBean>> responseListener);

    /**
     * Returns the presale VehicleDetail. getInventoryDetails and getConsignmentInventoryDetails
     * return the carsale Inventory.VehicleDetail, which is a different class of the same simple
     * name.
     */
    @URL(uri = "sys/sale/salablevehicle/getVehicleDetail")
    void getVehicleDetail(@Param("VEHICLEID") String vehicleId,
                          ResponseListener<VehicleDetail> responseListener);

    /**
     * Uses the same querySeries path and BRANDID field as querySeries, but parses VehicleSeries
     * instead of SeriesBean.
     */
    @URL(uri = "noperm/task/basedata/querySeries")
    void querySeries2(@Param("BRANDID") String brandId,
                      ResponseListener<List<VehicleSeries>> responseListener);

    /**
     * Sends AUTOSALEORDERID and returns OrderBean. getAutoSaleOrder sends ORDERID to the task path
     * and returns OrderDetail.
     */
    @URL(uri = "sys/sale/autosaleorder/getDetail")
    void getAutoSaleOrderDetail(@Param("AUTOSALEORDERID") String id,
                                ResponseListener<OrderBean> responseListener);

    /**
     * Sends only SERIES; listSeriesColors needs brand and series. Both yield ColorBean.
     */
    @URL(uri = "sys/sale/autosaleorder/queryColor")
    void queryColors(@Param("SERIES") String series,
                     ResponseListener<List<ColorBean>> responseListener);

    /**
     * The series-only interior lookup, sent as SERIES and parsed as InnerBean, like
     * listInnerSeries.
     */
    @URL(uri = "sys/sale/autosaleorder/queryInner")
    void queryInteriors(@Param("SERIES") String series,
                        ResponseListener<List<InnerBean>> responseListener);

    /**
     * Sends only SERIES and parses CarOptionBean. listOptionItems needs series and model and
     * parses OptionBean.
     */
    @URL(uri = "sys/sale/autosaleorder/queryOptionItem")
    void queryOptionItems(@Param("SERIES") String series,
                          ResponseListener<List<CarOptionBean>> responseListener);

    /**
     * This submitAutoSaleOrder overload sends AUTOSALEORDERID to the sys/sale path. The other
     * overload sends ORDERID plus AUTOSALEORDERVERSION to the sys/task path. Both use 36000 with
     * no retry.
     */
    @Connect(timeout = 36000, retryCount = 0)
    @URL(uri = "sys/sale/autosaleorder/submit")
    void submitAutoSaleOrder(@Param("AUTOSALEORDERID") String orderId,
                             ResponseListener<RE.Common> responseListener);

    /**
     * The argument is named orderId but goes out as AUTOSALEORDERENTRYID, so callers pass an entry
     * id, as queryAgentOrders also does.
     */
    @URL(uri = "sys/sale/decoration/query")
    void queryBoutiqueOrders(@Param("AUTOSALEORDERENTRYID") String orderId,
                             ResponseListener<BoutiqueOrderList> responseListener);

    /**
     * 代办
     *
     * @param orderId          id
     * @param responseListener listener
     */
    @URL(uri = "sys/sale/agent/query")
    void queryAgentOrders(@Param("AUTOSALEORDERENTRYID") String orderId,
                          ResponseListener<AgentOrderList> responseListener);

    /**
     * Reads one agent bill by ID into AgentBean, the same type postAgent sends.
     */
    @URL(uri = "sys/sale/agent/getDetail")
    void getAgentDetail(@Param("ID") String id,
                        ResponseListener<AgentBean> responseListener);

    /**
     * Reads one boutique order by ID into BoutiqueOrderBean, the same type postDecoration sends.
     */
    @URL(uri = "sys/sale/decoration/getDetail")
    void getBoutiqueOrderDetail(@Param("ID") String id,
                                ResponseListener<BoutiqueOrderBean> responseListener);

    /**
     * Parses the nested AgentBean.HandleCompany. The SQLKEY must match that data, since the path
     * is the shared getEasSelectResult.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryAgentHandleCompanies(@Param("SQLKEY") String sqlKey,
                                   ResponseListener<List<AgentBean.HandleCompany>> responseListener);

    /**
     * Parses the nested AgentBean.Supplier. Other methods named querySuppliers reach different
     * paths with other result types.
     */
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void querySuppliers2(@Param("SQLKEY") String sqlKey,
                         ResponseListener<List<AgentBean.Supplier>> responseListener);

    /**
     * 会员生日提醒
     */
    @URL(uri = "noperm/task/remind/queryMemberBithday")
    void queryMemberBirthdayRemind(@Param("START") int start,
                                   @Param("END") int end,
                                   ResponseListener<RE.BirthdayRemindList> responseListener);

    /**
     * 业务看板查询
     */
    @URL(uri = "sys/task/workManage/query")
    void queryWorkManage(@Param("START") int start,
                         @Param("END") int end,
                         @Param("QUERYTXT") String queryTxt,
                         ResponseListener<RE.BusinessList> listener);

    /**
     * 潜在客户查询
     *
     * @param start    start
     * @param end      end
     * @param typeId   客户id
     * @param queryTxt 查询内容
     * @param listener listener
     */
    @URL(uri = "noperm/task/basedata/queryIntentCustomer")
    void queryIntentCustomers(@Param("START") int start,
                              @Param("END") int end,
                              @Param("CUSTID") String typeId,
                              @Param("QUERYTXT") String queryTxt,
                              ResponseListener<RE.MemberList> listener);


    /**
     * 集客
     *
     * @param start     start
     * @param end       end
     * @param queryTxt  查询内容
     * @param memberId  会员id
     * @param vehicleId 车辆id
     * @param listener  listener
     */
    @URL(uri = "noperm/task/basedata/queryTimescard")
    void queryTimescard(@Param("START") int start,
                        @Param("END") int end,
                        @Param("QUERYTXT") String queryTxt,
                        @Param("MEMBERID") String memberId,
                        @Param("VEHICLEID") String vehicleId,
                        ResponseListener<RE.SetMealList> listener);

    /**
     * Pages with START and END and filters by time, STATUS and SALEPERSONID. This sys/sale path
     * differs from queryCarSaleOrders, which uses sys/task and only a keyword.
     */
    @URL(uri = "sys/sale/autosaleorder/query")
    void queryAutoSaleOrders(@Param("START") int start,
                             @Param("END") int end,
                             @Param("QUERYTXT") String queryTxt,
                             @Param("STARTTIME") String startTime,
                             @Param("ENDTIME") String endTime,
                             @Param("STATUS") String status,
                             @Param("SALEPERSONID") String salePersonId,
                             ResponseListener<OrderList> listener);

    /**
     * OCR结果检测
     *
     * @param type     类型
     * @param listener listener
     */
    @URL(uri = "noperm/task/ocr/check")
    void checkOcr(@Param("TYPE") int type,
                  ResponseListener<RE.Common> listener);

    /**
     * 保存销售基础资料
     *
     * @param info     info
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/autosaleorder/putBaseInfo")
    void putSaleBaseInfo(@Param(type = ParamType.FORM) SaleBaseInfo info,
                         ResponseListener<OrderId> listener);

    /**
     * 环车检查提交
     *
     * @param check    check
     * @param listener listener
     */
    @Connect(timeout = 25000, retryCount = 0)
    @URL(uri = "sys/task/quotation/roundCheckPost")
    void postRoundCheck(@Param(type = ParamType.FORM) OverallCheck check,
                        ResponseListener<OverallCheck> listener);

    /**
     * 获取我的任务
     *
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/queryMyTaskCount")
    void queryMyTaskCount(ResponseListener<List<Task>> listener);

    /**
     * 接单、撤销
     *
     * @param repairId id
     * @param type     类型
     * @param listener response
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/repair/dispatching")
    void dispatchRepair(@Param("REPAIRBILLID") String repairId,
                        @Param("OPERTIONTYPE") int type,
                        ResponseListener<RE.Common> listener);

    /**
     * 机电维修建议推荐保存
     *
     * @param plateNumber    车牌号
     * @param plateColor     车牌颜色
     * @param suggestProject 推荐项目
     * @param listener       response
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/quickRepair/suggestPost")
    void suggestPostQuickRepair(@Param("PLATENUMBER") String plateNumber,
                                @Param("PLATECOLOR") int plateColor,
                                @Param("SUGGESTPROJECTS") String suggestProject,
                                ResponseListener<RE.Common> listener);

    /**
     * 预检接口
     *
     * @param repairId 工单id
     * @param model    model
     * @param listener listener
     */
    @Connect(retryCount = 0, timeout = 30000)
    @URL(uri = "sys/task/quotation/receivePut")
    void putReceive(@Param("REPAIRBILLID") String repairId,
                    @Param(type = ParamType.FORM) ReceiveCarInfo model,
                    ResponseListener<RE.SaveRepair> listener);

    /**
     * 扫一扫客户信息获取
     *
     * @param url      url
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getCustomerByScanOrPic")
    void getCustomerByScanOrPic(@Param("NUMBER") String url,
                                ResponseListener<ScanCustomer> listener);

    /**
     * f7
     *
     * @param sql      sql
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getf7")
    void getF7(@Param("SERIESID") String seriesId, @Param("SQLKEY") String sql, @Param("START") int start,
               @Param("END") int end, @Param("QUERYTXT") String keyword,
               ResponseListener<List<RE.BaseF7>> listener);

    /**
     * 推荐项目查询
     *
     * @param bill     工单id
     * @param plateNo  车牌
     * @param plateCol 车牌颜色
     * @param listener listener
     */
    @URL(uri = "sys/task/quotation/suggestQuery")
    void querySuggestProjects2(@Param("REPAIRID") String bill,
                               @Param("PLATENUMBER") String plateNo,
                               @Param("PLATECOLOR") int plateCol,
                               ResponseListener<RE.SuggestProject> listener);

    /**
     * 结账详情
     *
     * @param repairId 工单id
     * @param settId   结算单id
     * @param listener listener
     */
    @URL(uri = "noperm/task/settlement/getDetail")
    void getSettlementDetail(@Param("SOURCEBILLID") String repairId,
                             @Param("SETTLEMENTID") String settId,
                             ResponseListener<SettlementDetail> listener);

    /**
     * 领料
     *
     * @param repairId 工单id
     * @param warId    仓库
     * @param posId    仓位
     * @param listener listener
     */
    @URL(uri = "sys/task/quickRepair/getPickMaterial")
    void getPickMaterial2(@Param("REPAIRBILLID") String repairId,
                          @Param("WAREHOUSEID") String warId,
                          @Param("WHPOSITIONID") String posId,
                          ResponseListener<RE.GetReceiptMaterial> listener);

    /**
     * 转发消息
     *
     * @param url      网址
     * @param personId 转发人id
     * @param organId  组织结构id
     * @param content  转发内容
     * @param listener listener
     */
    @URL(uri = "noperm/task/message/forword", url = "https://service.example/auto/easassistant/")
    void forwardMessage(@Param(type = ParamType.URL) String url,
                        @Param("FORWORDPERSONID") String personId,
                        @Param("FORWORDORGUNITID") String organId,
                        @Param("MSGS") String content,
                        ResponseListener<RE.Common> listener);

    /**
     * 获取车辆报价
     *
     * @param carId    id
     * @param vin      vin
     * @param seriesId seriesId
     * @param modelId  modelId
     * @param colorId  colorId
     * @param listener listener
     */
    @URL(uri = "sys/task/autoprice/get")
    void getAutoPrice(@Param("ID") String carId,
                      @Param("VIN") String vin,
                      @Param("SERIESID") String seriesId,
                      @Param("MODELID") String modelId,
                      @Param("COLORID") String colorId,
                      ResponseListener<List<VehiclePrice>> listener);

    /**
     * 工单领料
     *
     * @param positionId  仓位
     * @param parentId    工单id
     * @param memberId    领料人
     * @param date        时间
     * @param warehouseId 仓库
     * @param mList       领料明细表
     * @param reType      类型
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/workManage/pickMaterial")
    void pickWorkManageMaterial(@Param("WHPOSITIONID") String positionId,
                                @Param("PARENTID") String parentId,
                                @Param("MEMBERID") String memberId,
                                @Param("DATE") String date,
                                @Param("WAREHOUSEID") String warehouseId,
                                @Param("MATERIALLIST") String mList,
                                @Param("BIZTYPE") int reType,
                                ResponseListener<List<String>> listener);

    /**
     * 美容开单保存
     *
     * @param repairId   repairId
     * @param repairInfo repairInfo
     * @param charge     charge
     * @param paintHead  paintHead
     * @param paintBody  paintBody
     * @param paintCon   paintCon
     * @param paintType  paintType
     * @param suggestPro suggestPro
     * @param listener   listener
     */
    @Connect(retryCount = 0, timeout = 25000)
    @URL(uri = "sys/task/repair/modifyBeautyRepairBusinessInfo")
    void modifyBeautyRepairInfo(@Param("REPAIRBILLID") String repairId,
                                @Param("REPAIRINFO") String repairInfo,
                                @Param("ADDITIONALCHARGE") String charge,
                                @Param("OILPAINTHEAD") String paintHead,
                                @Param("OILPAINTBODY") String paintBody,
                                @Param("SHEET") String paintCon,
                                @Param("PAINTSETTLEMENTWAY") String paintType,
                                @Param("SUGGESTPROJECTS") String suggestPro,
                                ResponseListener<RE.SaveRepair> listener);

    /**
     * 取消积分核销
     *
     * @param sourceBillId sourceBillId
     * @param listener     listener
     */
    @URL(uri = "sys/sale/repairsettlement/cancelPointSpent")
    void cancelPointSpent(@Param("ID") String sourceBillId,
                          ResponseListener<RE.Common> listener);

    /**
     * 取消卡券
     *
     * @param sourceBillId sourceBillId
     * @param listener     listener
     */
    @URL(uri = "sys/sale/repairsettlement/cancelGiftCard")
    void cancelGiftCard(@Param("ID") String sourceBillId,
                        ResponseListener<RE.Common> listener);

    /**
     * 查询卡券申请列表
     *
     * @param bizDate  业务日期
     * @param listener listener
     */
    @URL(uri = "sys/sale/repairsettlement/queryGiftCardApply")
    void queryGiftCardApply(@Param("BIZDATE") String bizDate,
                            ResponseListener<List<CouponProject>> listener);


    /**
     * 根据微信要求生成预约单
     *
     * @param requestBillId 微信上传预约单id
     * @param listener      listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/getWXRequestBillDetail")
    void getWxRequestBillDetail(@Param("REQUESTBILLID") String requestBillId,
                                ResponseListener<BookDetail> listener);

    /**
     * 获取生成预约的ID
     *
     * @param carId    carId
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/createRepairBooking")
    void createRepairBooking(@Param("ID") String carId,
                             ResponseListener<BookDetail> listener);

    /**
     * 查询预约类型
     *
     * @param sqlKey   sqlKey
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryBookProjectTypes(@Param("SQLKEY") String sqlKey,
                               ResponseListener<List<BookProjectType>> listener);

    /**
     * 预约提交
     *
     * @param bookingId 预约单id
     * @param listener  listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/submit")
    void submitRepairBooking(@Param("REPAIRBOOKINGID") String bookingId,
                             ResponseListener<RE.Common> listener);

    /**
     * 查看预约
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/viewRepairBooking")
    void viewRepairBooking(@Param("ID") String carId,
                           ResponseListener<BookDetail> listener);

    /**
     * 付款类型
     *
     * @param sqlKey   sqlKey
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getEasSelectResult")
    void queryPayTypes(@Param("SQLKEY") String sqlKey,
                       ResponseListener<List<PayType>> listener);

    /**
     * 获取上次里程数和来店日期
     *
     * @param carId    carId
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/repairbooking/getLastMileAndComeTime")
    void getLastMileAndComeTime(@Param("VEHICLEID") String carId,
                                ResponseListener<MileDate> listener);

    /**
     * 获取品牌
     *
     * @param query    query
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/queryBrand")
    void queryBrands(@Param("QUERYTXT") String query,
                     ResponseListener<List<EasBrand>> listener);

    /**
     * 获取用品销售订单详情
     *
     * @param id       id
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/get")
    void getMaterialSaleDetail(@Param("ID") String id,
                               ResponseListener<MaterialSaleDetail> listener);

    /**
     * 删除用品销售订单
     *
     * @param id       id
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/saleorder/delete")
    void deleteMaterialSale(@Param("ID") String id,
                            ResponseListener<RE.Common> listener);

    /**
     * 试算基础数据
     *
     * @param code     code
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBasedata")
    void getTrialBasedata(@Param("BASEDATA_TYPE") String code,
                          ResponseListener<CalculatorCommonF7> listener);

    /**
     * 试算分期年份
     *
     * @param loanScheme loanScheme
     * @param listener   listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getLoanSchemeEntrys")
    void getLoanSchemeEntries(@Param("LOANSCHEME") String loanScheme,
                              ResponseListener<List<LoanYear>> listener);

    /**
     * 试算详情
     *
     * @param id       id
     * @param listener listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBillInfo")
    void getTrialBillDetail(@Param("ID") String id,
                            ResponseListener<CalculatorDetail> listener);

    /**
     * Reads one valuation by ID with no retry. audit, antiaudit and the put and post calls return
     * the same EvaluateDetail type.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/get")
    void getVehicleValuation(@Param("ID") String id,
                             ResponseListener<EvaluateDetail> listener);

    /**
     * The argument named params is the valuation ID. The updated EvaluateDetail comes back in the
     * callback.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/audit")
    void auditVehicleValuation(@Param("ID") String params,
                               ResponseListener<EvaluateDetail> listener);

    /**
     * Reverses the audit with the same single ID field and the same EvaluateDetail result.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/antiaudit")
    void antiAuditVehicleValuation(@Param("ID") String params,
                                   ResponseListener<EvaluateDetail> listener);

    /**
     * Deletes by ID. The answer is parsed as BaseBean, unlike the RE.Common most deletes use.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/vehiclevaluation/delete")
    void deleteVehicleValuation(@Param("ID") String params,
                                ResponseListener<BaseBean> listener);

    /**
     * Reads one buy protocol by ID into AgreementDetail, the same type that the audit, recall and
     * put calls return.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/get")
    void getBuyProtocol(@Param("ID") String id,
                        ResponseListener<AgreementDetail> listener);

    /**
     * The argument named id is sent as MODELID, so callers pass a model id, not a protocol id.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/getvehiclebaseinfo")
    void getVehicleBaseInfo(@Param("MODELID") String id,
                            ResponseListener<VehicleBaseInfo> listener);

    /**
     * Reads the source check report of a protocol by ID as CheckReportDetail.
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/buyprotocol/getsourcebilldata")
    void getSourceBillData(@Param("ID") String id,
                           ResponseListener<CheckReportDetail> listener);

    /**
     * 集客提醒
     *
     * @param fromTime fromTime
     * @param toTime   toTime
     * @param listener listener
     */
    @URL(uri = "noperm/task/remind/queryTimescard")
    void queryTimescardRemind(@Param("START") int fromTime,
                              @Param("END") int toTime,
                              ResponseListener<RE.SetMealRemindList> listener);

    /**
     * 救援查询
     *
     * @param fromTime fromTime
     * @param toTime   toTime
     * @param keyword  keyword
     * @param listener listener
     */
    @URL(uri = "sys/task/rescue/query")
    void queryRescues(@Param("START") int fromTime,
                      @Param("END") int toTime,
                      @Param("QUERYTXT") String keyword,
                      ResponseListener<List<Rescue>> listener);

    /**
     * The arguments named startDate and endDate are ints sent as START and END, so they are row
     * bounds, not dates. ISSALE is a String.
     */
    @URL(uri = "sys/task/autoprice/query")
    void queryAutoPrices(@Param("START") int startDate,
                         @Param("END") int endDate,
                         @Param("QUERYTXT") String queryTxt,
                         @Param("ISSALE") String isSale,
                         ResponseListener<List<VehiclePrice>> responseListener);

    /**
     * 获取集客
     */
    @URL(uri = "sys/task/book/querytimescard")
    void queryBookTimescard(@Param("START") int start,
                            @Param("END") int end,
                            @Param("QUERYTXT") String queryTxt,
                            @Param("MEMBERID") String memberId,
                            @Param("VEHICLEID") String vehicleId,
                            ResponseListener<RE.SetMealList> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  基础数据=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * noperm/task/basedata/getf7
     * <p>基础数据 F7 服务接口
     *
     * @param start 起始行
     * @param end 结束行
     * @param filter 过滤值
     * @param sqlKey 服务关键字
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryDimensionF7(@Param("START") int start,
                 @Param("END") int end,
                 @Param("FILTER") String filter,
                 @Param("SQLKEY") String sqlKey, ResponseListener<List<Dimension>> callback);

    /**
     * Narrows valuers on getf7 with STATIONTYPE2_LIST, with no retry. The list goes as one String.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getf7")
    void queryValuerF7(@Param("START") int start,
                       @Param("END") int end,
                       @Param("QUERYTXT") String queryTxt,
                       @Param("SQLKEY") String sqlKey,
                       @Param("STATIONTYPE2_LIST") String stationType2List, ResponseListener<List<Valuer>> callback);

    /**
     * noperm/task/basedata/getf7
     * <P>基础数据F7服务,含isUse参数
     * @param start
     * @param end
     * @param queryTxt
     * @param sqlKey
     * @param isUse
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryBaseF7Filter(@Param("START") int start,
                           @Param("END") int end,
                           @Param("QUERYTXT") String queryTxt,
                           @Param("SQLKEY") String sqlKey,
                           @Param("ISUSE") String isUse,
                           ResponseListener<RE.Decorator<List<RE.BaseF7>>> listener);

    /**
     * Adds STATUS_LIST, VEHICLEVALUATION and NOTEXISTBUYPROTOCOL to the getf7 call, all as
     * strings, with no retry.
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/basedata/getf7")
    void queryCheckReportF7(@Param("START") int start,
                       @Param("END") int end,
                       @Param("QUERYTXT") String queryTxt,
                       @Param("SQLKEY") String sqlKey,
                       @Param("STATUS_LIST") String statusList,
                       @Param("VEHICLEVALUATION") String vehicleValuation,
                       @Param("NOTEXISTBUYPROTOCOL")String notExistBuyProtocol, ResponseListener<List<CheckReport>> callback);

    /**
     * Uses FILTER rather than QUERYTXT for the text, as queryDimensionF7 does, and parses
     * CustomerSource.
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryCustomerSourceF7(@Param("START") int start,
                       @Param("END") int end,
                       @Param("FILTER") String filter,
                       @Param("SQLKEY") String sqlKey, ResponseListener<List<CustomerSource>> callback);

    /**
     * noperm/task/basedata/queryPerson
     * <p>查询同行人
     *
     * @param start 起始数值
     * @param end 结束数值
     * @param queryTxt 查询关键字
     */
    @URL(uri ="noperm/task/basedata/queryPerson")
    void queryPersons(@Param("START") int start,@Param("END") int end,@Param("QUERYTXT") String queryTxt,ResponseListener<List<AccompanyPerson>> listener);

    /**
     * noperm/task/basedata/getInventoryQty
     * <p>F7获取库存数量
     *
     * @param warehouseId 仓库 ID
     * @param materialId 材料 ID
     * @param whPositionId 仓位 ID
     * @param ownerId 所有者 ID
     */
    @URL(uri = "noperm/task/basedata/getInventoryQty")
    void getInventoryQty(@Param("WAREHOUSEID") String warehouseId,
                         @Param("MATERIALID") String materialId,
                         @Param("WHPOSITIONID") String whPositionId,
                         @Param("OWNERID") String ownerId, ResponseListener<RE.RepertoryNumber> listener);

    /**
     * noperm/task/basedata/queryModel
     * <p>查询车系车型
     * @param BRANDID
     * @param SERIESID
     * @param MODELID
     * @param VIN
     * @param COLORID
     * @param listener
     */
    @URL(uri = "noperm/task/basedata/queryModel")
    void queryModels(
            @Param("BRANDID") String BRANDID,
            @Param("SERIESID") String SERIESID,
            @Param("MODELID") String MODELID,
            @Param("VIN") String VIN,
            @Param("COLORID") String COLORID, ResponseListener<List<ModelBean>> listener
    );

    /**
     * noperm/task/basedata/getf7
     * <p>获取通用的F7,主要规程
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 过滤值
     * @param sqlKey 服务关键字
     * @param isUse 过滤条件
     */
    @URL(uri = "noperm/task/basedata/getf7")
    void queryProcedureF7(@Param("START") int start,
                          @Param("END") int end,
                          @Param("QUERYTXT") String queryTxt,
                          @Param("SQLKEY") String sqlKey,
                          @Param("ISUSE") String isUse, ResponseListener<RE.Decorator<List<Procedure>>> callback);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  I-首页报表=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * noperm/task/application/getTodayService
     * <p>首页-今日服务报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayService")
    void getTodayService(ResponseListener<RE.TodayService> callback);

    /**
     * noperm/task/application/getTodayToDoList
     * <p>首页-待办事宜报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayToDoList")
    void getTodayToDoList(ResponseListener<List<TypeItem>> callback);

    /**
     * noperm/task/application/getAfterSaleRepairReportData
     * <p>首页-售后维修报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getAfterSaleRepairReportData")
    void getAfterSaleRepairReport(ResponseListener<TodayAfterSale> callback);

    /**
     * noperm/task/application/getSaleOrderReportData
     * <p>首页-销售单报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getSaleOrderReportData")
    void getSaleOrderReport(ResponseListener<TodayCarSale> callback);

    /**
     * noperm/task/application/getTodayOverview
     * <p>首页-今日概况报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayOverview")
    void getTodayOverview(ResponseListener<List<TypeItem>> callback);

    /**
     * noperm/task/application/getTodayInventory
     * <p>首页-今日库存报表数据
     */
    @Connect(retryCount = 0)
    @URL(uri = "noperm/task/application/getTodayInventory")
    void getTodayInventory(ResponseListener<List<TypeItem>> callback);

    /**
     * noperm/task/remind/queryMemberStore
     * <p>提醒-会员余额提醒列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "noperm/task/remind/queryMemberStore")
    void queryBalanceReminds(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BalanceRemindList> callback);

    /**
     * noperm/task/remind/queryVehicleSuggest
     * <p>提醒-车辆维修建议提醒列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "noperm/task/remind/queryVehicleSuggest")
    void queryRepairSuggestReminds(@Param("START") int start, @Param("END") int end, ResponseListener<RE.RepairSuggestRemindList> callback);

    /**
     * noperm/task/remind/queryMaintain
     * <p>提醒-保养提醒列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "noperm/task/remind/queryMaintain")
    void queryUpkeepReminds(@Param("START") int start, @Param("END") int end, ResponseListener<RE.UpkeepRemindList> callback);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  II售前客户=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/


    /**
     * sys/task/dealcustomer/getvehicle
     * <p>获取客户名下车辆信息
     *
     * @param start 起始行
     * @param end 结束行
     * @param memberId 客户 ID
     */
    @URL(uri = "sys/task/dealcustomer/getvehicle")
    void getMemberVehicles(@Param("START") int start,
                          @Param("END") int end,
                          @Param("MEMBERID") String memberId, ResponseListener<RE.MemberCarInfo> listener);

    /**
     * sys/sale/customermanage/query
     * <p>客户管理-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     * @param lastUpdateTime 最后刷新时间
     */
    @Connect(timeout = 36 * 1000)
    @URL(uri = "sys/sale/customermanage/query")
    void querySalesCustomers(@Param("START") int start,
                             @Param("END") int end,
                             @Param("QUERYTXT") String queryTxt,
                             @Param("LASTUPDATETIME") String lastUpdateTime, ResponseListener<CustomersList> listener);

    /**
     * sys/sale/checkvehicle/uploadVehicleRecording
     * <p>上传车辆录音
     *
     * @param recording 录音内容
     * @param recordingType 录音类型
     * @param recordingLength 录音时长
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/checkvehicle/uploadVehicleRecording")
    void uploadVehicleRecording(@Param("RECORDING") String recording,
                                @Param("RECORDINGTYPE") String recordingType,
                                @Param("RECORDINGLENGTH") int recordingLength, ResponseListener<RecordResult> listener);

    /**
     * sys/sale/workflow/getWorkFlowMessageList
     * <p>获取审批消息列表
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "sys/sale/workflow/getWorkFlowMessageList")
    void queryApprovalMessages(@Param("START") int start,
                               @Param("END") int end, ResponseListener<List<ApprovalBean>> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  III试乘试驾=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/testdrive/query
     * <p>试乘试驾-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param billType 单据类型
     * @param billStatus 单据状态
     * @param queryTxt 查询关键字
     */
    @URL(uri = "sys/sale/testdrive/query")
    void queryDriveBills(@Param("START") int start,
            @Param("END") int end,
            @Param("BILLTYPE") String billType,
            @Param("STATUS") String billStatus,
            @Param("QUERYTXT") String queryTxt, ResponseListener<DriveBillList> listener);

    /**
     * sys/sale/testdrive/queryCustomer
     * <p>获取试乘试驾客户
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询文本
     */
    @URL(uri = "sys/sale/testdrive/queryCustomer")
    void queryTestDriveCustomers(@Param("START") int start,
                                @Param("END") int end,
                                @Param("QUERYTXT") String queryTxt, ResponseListener<CustomerList> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  IV跟踪拜访=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/lostcallback/getNoCallBackList
     * <p>跟踪拜访-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/lostcallback/getNoCallBackList")
    void queryNoCallbackVisits(@Param("START") int start,
                                @Param("END") int end, ResponseListener<VisitList> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  V意向定车=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/task/autosaleorder/query
     * <p>意向定车-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     */
    @URL(uri = "sys/task/autosaleorder/query")
    void queryCarSaleOrders(@Param("START") int start,
                               @Param("END") int end,
                               @Param("QUERYTXT") String queryTxt, ResponseListener<RE.CarSaleList> listener);

    /**
     * sys/task/autosaleorder/queryMemberByPhone
     * <p>售前-选择意向客户
     *
     * @param phone 电话
     * @param customerType 客户类型
     * @param listener
     */
    @URL(uri = "sys/task/autosaleorder/queryMemberByPhone")
    void queryMemberByPhone(@Param("PHONE") String phone,
                           @Param("CUSTOMERTYPE") int customerType, ResponseListener<CarSaleMemberInfo> listener);
    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VI套餐办理=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/decoration/getDecGiftPkg
     * <p>获取精品套餐
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryText 查询文本
     * @param customerId 客户 ID
     */
    @Connect(timeout = 36 * 1000,retryCount = 0)
    @URL(uri = "sys/sale/decoration/getDecGiftPkg")
    void getDecorationGiftPackages(@Param("START") int start,
                                  @Param("END") int end,
                                  @Param("QUERYTEXT") String queryText,
                                  @Param("CUSTOMERID") String customerId, ResponseListener<RE.Decorator<List<BoutiquePackage>>> listener);

    /**
     * sys/task/buyTimescard/query
     * <p>购买历史
     *
     * @param start 起始行
     * @param end 结束行
     */
    @URL(uri = "sys/task/buyTimescard/query")
    void queryBuyRecords(@Param("START") int start, @Param("END") int end, ResponseListener<RE.BuyRecordList> callback);

    /**
     * sys/task/member/putBuyTimescard
     * <p>套餐计次卡提交
     *
     * @param id id
     * @param memberId 客户 ID
     * @param vehicleId 车辆 ID
     * @param timescardIds id集合
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/member/putBuyTimescard")
    void putBuyTimescard(@Param("ID") String id,
                         @Param("MEMBERID") String memberId,
                         @Param("VEHICLEID") String vehicleId,
                         @Param("TIMESCARDIDS") String timescardIds, ResponseListener<RE.Decorator<RE.SaveBuyMeal>> callback);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VI车价试算  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/sale/autosaletrial/getTrialBillList
     * <p>车价试算-获取试算单据
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     * @param person 经办人
     * @param buyAutoOppoId 意向车ID
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sale/autosaletrial/getTrialBillList")
    void getTrialBillList(@Param("START") int start,
                          @Param("END") int end,
                          @Param("QUERYTXT") String queryTxt,
                          @Param("PERSON") String person,
                          @Param("BUYAUTOOPPOID") String buyAutoOppoId, ResponseListener<CalculatorLists> listener);
    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VII车辆结算  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/sale/repairsettlement/queryEASCustomer
     * <p>车辆结算-客户
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     * @param objectKey
     */
    @URL(uri = "sys/sale/repairsettlement/queryEASCustomer")
    void queryEASCustomers(@Param("START") int start,
                           @Param("END") int end,
                           @Param("QUERYTXT") String queryTxt,
                           @Param("OBJECTKEY") String objectKey, ResponseListener<ListFinancialCustomer> listener);

    /**
     * noperm/task/settlement/GetPendingSettlementBill
     * <p>车辆-待结算单据
     *
     * @param billId 单号
     * @param billType 单据类型
     */
    @URL(uri = "noperm/task/settlement/GetPendingSettlementBill")
    void getPendingSettlementBills(@Param("BILLID") String billId,
                                   @Param("BILLTYPE") String billType, ResponseListener<RE.ReceiptList> listener);

    @URL(uri = "autobase/assistant/noperm/task/login/smscode",url = "https://service.example/")
    void sendSmsCode(@Param("PHONE") String phone,
                     @Param("IMGCODE") String imageCode,
                     @Param("BUSIKEY") String busiKey, ResponseListener<RE.Common> listener);

    /**
     * Uses the same host override and autobase/assistant prefix as sendSmsCode, with 25 * 1000 =
     * 25000 and no retry.
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "autobase/assistant/noperm/task/login/resetPsw", url = "https://service.example/")
    void resetPassword(@Param("PHONE") String phone,
                       @Param("PASSWORD") String password,
                       @Param("VERIFYCODE") String verifyCode, ResponseListener<RE.Common> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  VIII报修接待  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/quotation/query
     * <p>报修接待-分页查询
     *
     * @param start 起始行
     * @param end 结束行
     * @param queryTxt 查询关键字
     */
    @URL(uri = "sys/task/quotation/query")
    void queryQuotations(@Param("START") int start,
                            @Param("END") int end,
                            @Param("QUERYTXT") String queryTxt, ResponseListener<RE.BusinessList> listener);

    /**
     * sys/task/book/CancelBookingBill
     * <p>取消预约单
     *
     * @param repairBookId 预约单 ID
     * @param cancelReason 取消原因
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/book/CancelBookingBill")
    void cancelBookingBill(@Param("REPAIRBOOKID") String repairBookId,
                           @Param("CANCELREASON") String cancelReason, ResponseListener<RE.Common> listener);

    /**
     * sys/task/repair/returnMaterial
     * <p>报修单退料
     *
     * @param context 仓位 ID
     * @param parentId
     * @param memberId
     * @param accountDate
     * @param warehouseId
     * @param materialList
     * @param bizType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void returnRepairMaterial(
            @Param("WHPOSITIONID") String context,
            @Param("PARENTID") String parentId,
            @Param("MEMBERID") String memberId,
            @Param("DATE") String accountDate,
            @Param("WAREHOUSEID") String warehouseId,
            @Param("MATERIALLIST") String materialList,
            @Param("BIZTYPE")int bizType, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  IX=-=提交工单(业务报价)=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/quotation/businessPut
     * <p>提交业务报价（提交工单）
     *
     * @param repairBillId 报价单 ID
     * @param repairInfo 维修项目
     * @param additionalCharge 附加费用
     * @param oilPaintHead 机构油漆/钣金
     * @param oilPaintBody 车身油漆/钣金
     * @param sheet 钣金项目
     * @param paintSettlementWay 钣金/油漆项目
     * @param suggestProjects 车辆建议信息
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/quotation/businessPut")
    void putBusinessQuotation(
                            @Param("REPAIRBILLID")String repairBillId,
                            @Param("REPAIRINFO")String repairInfo,
                            @Param("ADDITIONALCHARGE")String additionalCharge,
                            @Param("OILPAINTHEAD")String oilPaintHead,
                            @Param("OILPAINTBODY")String oilPaintBody,
                            @Param("SHEET")String sheet,
                            @Param("PAINTSETTLEMENTWAY")String paintSettlementWay,
                            @Param("SUGGESTPROJECTS") String suggestProjects, ResponseListener<RE.SaveRepair> listener);

    /**
     * sys/task/quotation/audit
     * <p>报价审核
     *
     * @param repairBillId 业务 ID
     * @param opertionType 操作类型
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/quotation/audit")
    void auditQuotation(@Param("REPAIRBILLID") String repairBillId,
                      @Param("OPERTIONTYPE")int opertionType, ResponseListener<RE.Common> listener);

    /**
     * sys/task/quotation/antiAudit
     * <p>反审核
     *
     * @param repairBillId
     * @param operationType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/quotation/antiAudit")
    void antiAuditQuotation(@Param("REPAIRBILLID") String repairBillId,
                        @Param("OPERTIONTYPE")int operationType, ResponseListener<RE.Common> listener);

    /**
     * sys/task/Settlement/credit
     * <p>赊账
     *
     * @param id 单据ID
     * @param receiptType 收款类型
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/Settlement/credit")
    void creditSettlement(@Param("BIZBILLID") String id,
                          @Param("RECEIPTTYPE") String receiptType,
                          ResponseListener<RE.Common> listener);

    /**
     * sys/task/quotation/suggestPost
     * <p>提交车辆建议
     *
     * @param plateNumber 车牌号码
     * @param plateColor 车牌颜色
     * @param suggestProjects 车辆建议
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/task/quotation/suggestPost")
    void suggestQuotation(
            @Param("PLATENUMBER") String plateNumber,
            @Param("PLATECOLOR") int plateColor,
            @Param("SUGGESTPROJECTS") String suggestProjects,
            ResponseListener<RE.Common> listener);

    /**
     * sys/task/quotation/roundCheckPut
     * <p>客户经理进行全检
     *
     * @param overallCheck 全检对象
     * @param listener
     */
    @Connect(retryCount = 0,timeout = 25 * 1000)
    @URL(uri = "sys/task/quotation/roundCheckPut")
    void putOverallCheck(
            @Param(type = ParamType.FORM) OverallCheck overallCheck, ResponseListener<OverallCheck> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  X派工=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/workManage/postProject
     * <p>派工
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param repairMaterial 维修材料
     * @param listener
     */
    @Connect(timeout = 25*1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/postProject")
    void postProject(@Param("REPAIRID")String repairId,
                     @Param("REPAIRPROJECT")String repairProject,
                     @Param("REPAIRMATERIAL")String repairMaterial,ResponseListener<RE.Common> listener);

    /**
     * sys/task/workManage/deleteProject
     * <p>删除派工项目
     *
     * @param repairId 维修ID
     * @param id 项目 ID
     * @param type 项目类型
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/deleteProject")
    void deleteProject(@Param("REPAIRID") String repairId,
                       @Param("ID") String id,
                       @Param("TYPE") String type, ResponseListener<RE.Common> listener);

    /**
     * sys/task/repair/updateVehicle
     * <p>车辆信息更新
     *
     * @param oid 车辆 ID
     * @param plateChinese 车牌归属地
     * @param plateNumberPre 车牌号码
     * @param plateNumberLast 车牌颜色
     * @param listener
     */
    @URL(uri = "sys/task/repair/updateVehicle")
    @Connect(retryCount = 0)
    void updateVehicle(@Param("VEHICLEID") String oid,
                       @Param("PLATECHINESE") String plateChinese,
                       @Param("PLATENUMBER") String plateNumberPre,
                       @Param("PLATECOLOR") String plateNumberLast,
                       ResponseListener<RE.Common> listener);

    /**
     * sys/task/workManage/cancelDispatch
     * <p>取消派工
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param oilPaintProject 油漆项目
     * @param sheetProject 钣金项目
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/cancelDispatch")
    void cancelDispatch(@Param("REPAIRID")String repairId,
                        @Param("REPAIRPROJECT")String repairProject,
                        @Param("OILPAINTPROJECT")String oilPaintProject,
                        @Param("SHEETPROJECT")String sheetProject,ResponseListener<RE.Common> listener);

    /**=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XI领料单  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/workManage/getPickMaterial
     * <p>从工单中获取领料单
     *
     * @param repairBillId
     * @param warehouseId
     * @param whPositionId
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getPickMaterial")
    void getPickMaterial3(@Param("REPAIRBILLID") String repairBillId,
                          @Param("WAREHOUSEID") String warehouseId,
                          @Param("WHPOSITIONID") String whPositionId, ResponseListener<RE.GetReceiptMaterial> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XII质检完工  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * sys/task/workManage/qualityCheck
     * <p>质检完工
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param oilPaintProject 油漆项目
     * @param sheetProject 钣金项目
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/qualityCheck")
    void qualityCheck(@Param("REPAIRID") String repairId,
                             @Param("REPAIRPROJECT") String repairProject,
                             @Param("OILPAINTPROJECT") String oilPaintProject,
                             @Param("SHEETPROJECT") String sheetProject,
                             ResponseListener<RE.Common> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XIII结算出门  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=*/

    /**
     * noperm/task/settlement/QueryMemberBalanceLevel
     * <p>结算用户
     *
     * @param billId 客户 ID
     * @param queryTxt
     * @param password
     */
    @URL(uri = "noperm/task/settlement/QueryMemberBalanceLevel")
    void queryMemberBalanceLevel(@Param("MEMBERID")String billId,
                                 @Param("QUERYTXT")String queryTxt,
                                 @Param("PASSWORD")String password, ResponseListener<RE.Decorator<SettlementMember>> listener);

    /**
     * /autorep/serviceassistant/noperm/task/settlement/valPermission
     * <p>校验用户权限
     *
     * @param userName 用户名
     * @param password 密码
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "/autorep/serviceassistant/noperm/task/settlement/valPermission")
    void validatePermission(@Param("USERNAME") String userName,
                            @Param("PASSWORD") String password, ResponseListener<RE.Common> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  XIV结算推送  =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-*/

    /**
     * sys/task/repair/delivery
     * <p>维修交车
     *
     * @param billId
     * @param deliveryType
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/delivery")
    void deliverRepair(
            @Param("REPAIRBILLID")String billId,
            @Param("OPERTIONTYPE") int deliveryType,
            ResponseListener<RE.Common> listener);

    /**
     * sys/task/repair/SaveCustomerSignInfo
     * <p>保存客户签字信息
     *
     * @param repairBillId 工单 ID
     * @param signId 签字 ID
     */
    @Connect(timeout = 30 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/SaveCustomerSignInfo")
    void saveCustomerSignInfo(@Param("REPAIRBILLID") String repairBillId,
                              @Param("SIGNID") String signId, ResponseListener<RE.Common> listener);

    /**
     * noperm/task/settlement/putPos
     * <p>提交结算（推送POS）
     *
     * @param billId
     * @param sqlKey 请求类型
     * @param listener
     */
    @Connect(timeout = 36 * 1000,retryCount = 0)
    @URL(uri = "noperm/task/settlement/putPos")
    void putSettlementPos
            (@Param("ID") String billId,
             @Param("REQUESTTYPE") String sqlKey,ResponseListener<RE.Common> listener);

    /*=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=  >=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=<  =-=-==-=-=-=-=*/

    /**
     * noperm/task/application/setCommonTask
     * <p>首页-高频使用工单设置
     *
     * @param commonTaskList
     */
    @URL(uri = "noperm/task/application/setCommonTask")
    void setCommonTask(@Param("COMMONTASKLIST")String commonTaskList, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setCarOrderCommon
     * <p>首页-车辆接待常用工单设置
     *
     * @param commonCarOrderApplication
     */
    @URL(uri = "noperm/task/application/setCarOrderCommon")
    void setCarOrderCommon(@Param("COMMONCARODERAPPLICATION")String commonCarOrderApplication, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setToDoListCommon
     * <p>首页-待办事宜常用工作设置
     *
     * @param commonToDoList
     */
    @URL(uri = "noperm/task/application/setToDoListCommon")
    void setToDoListCommon(@Param("COMMONTODOLIST")String commonToDoList, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setShortCutButtonCommon
     * <p>首页-快捷常用工作设置
     *
     * @param commonShortCutApplication
     */
    @URL(uri = "noperm/task/application/setShortCutButtonCommon")
    void setShortCutButtonCommon(@Param("COMMONSHORTCUTAPPLICATION")String commonShortCutApplication, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setCommon
     * <p>首页-常用工作设置
     *
     * @param data
     */@URL(uri = "noperm/task/application/setCommon")
    void setCommonData(@Param("DATA")String data, ResponseListener<RE.Common> callback);

    /**
     * noperm/task/application/setCommonShortCutButton
     * <p>首页-报表常用工作设置
     *
     * @param commonShortCutButtonList
     */
    @URL(uri = "noperm/task/application/setCommonShortCutButton")
    void setCommonShortCutButtons(@Param("SHORTCUTBUTTONLIST")String commonShortCutButtonList, ResponseListener<RE.Common> callback);

    /**
     * sys/task/repair/returnMaterial
     * <p>报修单退料
     *
     * @param context 仓位 ID
     * @param parentId
     * @param memberId
     * @param accountDate
     * @param warehouseId
     * @param materialList
     * @param bizType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void returnRepairMaterialSecond(
            @Param("WHPOSITIONID") String context,
            @Param("PARENTID") String parentId,
            @Param("MEMBERID") String memberId,
            @Param("DATE") String accountDate,
            @Param("WAREHOUSEID") String warehouseId,
            @Param("MATERIALLIST") String materialList,
            @Param("BIZTYPE")int bizType, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * sys/task/repair/returnMaterial
     * <p>报修单退料
     *
     * @param context 仓位 ID
     * @param parentId
     * @param memberId
     * @param accountDate
     * @param warehouseId
     * @param materialList
     * @param bizType
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/repair/returnMaterial")
    void returnRepairMaterialThird(
            @Param("WHPOSITIONID") String context,
            @Param("PARENTID") String parentId,
            @Param("MEMBERID") String memberId,
            @Param("DATE") String accountDate,
            @Param("WAREHOUSEID") String warehouseId,
            @Param("MATERIALLIST") String materialList,
            @Param("BIZTYPE")int bizType, ResponseListener<RE.Decorator<RE.SaveInfo>> listener);

    /**
     * sys/task/workManage/cancelQualityCheck
     * <p>复检车辆-取消复检
     *
     * @param repairId 维修ID
     * @param repairProject 维修项目
     * @param oilPaintProject 油漆项目
     * @param sheetProject 钣金项目
     * @param listener
     */
    @Connect(timeout = 25 * 1000,retryCount = 0)
    @URL(uri = "sys/task/workManage/cancelQualityCheck")
    void cancelQualityCheck(@Param("REPAIRID") String repairId,
                           @Param("REPAIRPROJECT") String repairProject,
                           @Param("OILPAINTPROJECT") String oilPaintProject,
                           @Param("SHEETPROJECT") String sheetProject,
                           ResponseListener<RE.Common> listener);

    /**
     * sys/task/workManage/getProjectPhotos
     * <p>矫正车辆项目分照片显示
     *
     * @param oid
     * @param ProjType
     * @param listener
     */
    @URL(uri = "sys/task/workManage/getProjectPhotos")
    void getProjectPhotos(@Param("ID") String oid, @Param("FLAG") int ProjType, ResponseListener<RE.AppendInfo> listener);

    /**
     * sys/sec/testreport/postStep
     * <P>车辆检测表单提交之车辆配置
     *
     * @param billId
     * @param saveType
     * @param addConfigs
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportConfigs(@Param("BILLID")String billId,
                        @Param("SAVETYPE")int saveType,
                        @Param("ADDCONFIGS")String addConfigs, ResponseListener<RE.Common> listener);

    /**
     * sys/sec/testreport/postStep
     * <P>车辆检测表单提交车辆规程
     *
     * @param billId
     * @param saveType
     * @param VehicleProcedure
     * @param listener
    */
     @Deprecated
     @Connect(retryCount = 0)
     @URL(uri = "sys/sec/testreport/postStep")
     void postTestReportProcedure(@Param("BILLID")String billId,
                                  @Param("SAVETYPE")int saveType,
                                  @Param("VEHICLEPROCEDURE")String VehicleProcedure, ResponseListener<RE.Common> listener);

    /**
     * sys/sec/testreport/postStep
     * <P>车辆检测表单车辆评估及照片证明
     *
     * @param billId
     * @param saveType
     * @param photos
     * @param listener
     */
    @Connect(retryCount = 0)
    @URL(uri = "sys/sec/testreport/postStep")
    void postTestReportPhotos(@Param("BILLID")String billId,
                       @Param("SAVETYPE")int saveType,
                       @Param("PHOTOS")String photos,ResponseListener<RE.Common> listener);

	/**
	 * Decorator is imported directly, so this is the same RE.Decorator the other methods name in
	 * full. Paging is START and END.
	 */
	@URL(uri = "sys/sale/autosaleorder/queryCustomer")
	void findSaleCustomers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
						   ResponseListener<Decorator<List<CustomerBean>>> callback);

	/**
	 * Pages by START and END and filters by STATUS, with no retry. The answer is
	 * BookAcceptedResult.
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairbooking/getRepairBookingList")
	void getRepairBookingList(@Param("START") int start, @Param("END") int end, @Param("STATUS") String status,
							  @Param("QUERYTXT") String query, ResponseListener<BookAcceptedResult> callback);

	/**
	 * 个人销量
	 */
	@Connect(retryCount = 0)
	@URL(uri = "noperm/task/application/getMonthPerformance")
	void getMonthPerformance(ResponseListener<List<TypeItem>> callback);

	/**
	 * 品牌品系
	 */
	@URL(uri = "noperm/task/basedata/GetBrandInfo")
	void getBrandInfo(@Param("QUERYTXT") String brandType, ResponseListener<CarBrand> callback);

	/**
	 * 调整会员等级
	 */
	@URL(uri = "sys/task/member/memberleveladjust")
	void adjustMemberLevel(@Param("MEMBERID") String memberId, @Param("LEVELID") String levelId,
						   ResponseListener<Common> callback);

	/**
	 * 追加确认
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/workManage/appendConfirm")
	void appendWorkConfirm(@Param("REPAIRID") String repairId, @Param("REASON") String reason,
						   @Param("CONFIRMFLAG") String confirmFlag, ResponseListener<Common> callback);

	/**
	 * 根据车牌号、车牌颜色、vin码查看是否有验车报告
	 */
	@URL(uri = "sys/sec/testreport/checkByPlateNumberOrVin")
	void checkReportByPlateOrVin(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") String platecolor,
								 @Param("VIN") String vin, @Param("BILLID") String billID, ResponseListener<CheckDetail> callback);

	/**
	 * 未回访客户列表
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/lostcallback/getLostCallBackList")
	void getLostCallbackList(@Param("START") int start, @Param("END") int end, ResponseListener<VisitRecordList> callback);

	/**
	 * Pages by START and END with a keyword. The opportunities come wrapped as
	 * Decorator<List<WishList>>.
	 */
	@URL(uri = "sys/sale/autosaleorder/queryAutoOppo")
	void queryAutoOpportunities(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
								ResponseListener<Decorator<List<WishList>>> callback);

	/**
	 * 待办、任务/小程序列表查询
	 */
	@URL(uri = "noperm/task/application/query")
	void getAppletsList(ResponseListener<AppletsListBean> callback);

	/**
	 * 获取指定日期的组织税率
	 */
	@URL(uri = "noperm/task/basedata/getOrgTaxRate")
	void getOrgTaxRate(@Param("DATE") String date, ResponseListener<TaxRate> callback);

	/**
	 * 保存会员标签
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/member/SaveMemberTag")
	void saveMemberTags(@Param("MEMBERID") String memberId, @Param("TAGS") String tags, ResponseListener<Common> callback);

	/**
	 * 根据联系电话、车牌获取救援车辆信息
	 */
	@URL(uri = "sys/task/rescue/getVehicleInfo")
	void getRescueVehicleInfo(@Param("CONTACTPHONE") String contactPhone, @Param("PLATENUMBER") String plateNumber,
							  @Param("PLATECOLOR") String plateColor, ResponseListener<Decorator<RescueCar>> callback);

	/**
	 * 结束自动盘点
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/autocounting/finishAutoCounting")
	void finishAutoCounting(@Param("ID") String id, @Param("REMARK") String remark, @Param("ENDTIME") String endTime,
							@Param("RESULT") String result, ResponseListener<Common> callback);

	/**
	 * 根据名称模糊查询收费客户
	 */
	@URL(uri = "sys/sale/repairsettlement/queryCustomer")
	void queryRepairCustomers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
							  ResponseListener<ListCustomer> callback);

	/**
	 * Reads the same queryShortCutButton path as getCommonShortcuts. This one parses MyShortcut
	 * and that one MyCommon.
	 */
	@URL(uri = "noperm/task/application/queryShortCutButton")
	void getShortcutButtons(ResponseListener<MyShortcut> callback);

	/**
	 * Sends only PHONE and parses CheckCustomer, with default settings.
	 */
	@URL(uri = "sys/task/repair/createCustomerCheck")
	void createCustomerCheck(@Param("PHONE") String phone, ResponseListener<CheckCustomer> callback);

	/**
	 * 编辑标签
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/member/UpdateTag")
	void updateMemberTag(@Param("ID") String id, @Param("NAME") String name, ResponseListener<AddMemberTag> callback);

	/**
	 * 获取次卡详细内容
	 */
	@URL(uri = "sys/task/book/gettimescarddetail")
	void getTimescardDetails(@Param("MEMBERID") String memberId, @Param("TIMESCARDID") String ascId,
							 @Param("TIMESCARDRECEIPTID") String ascrId, ResponseListener<List<SetMealItem>> callback);

	/**
	 * 查询维修类型
	 */
	@Connect(retryCount = 0)
	@URL(uri = "noperm/task/basedata/getEasSelectResult")
	void getEasSelectResult(@Param("SQLKEY") String suffix, @Param("BRANDID") String brandId, @Param("SERIESID") String familyId,
							@Param("MODELID") String modelId, ResponseListener<RepairTypeData> callback);

	/**
	 * 根据名称模糊查询收费供应商
	 */
	@URL(uri = "sys/sale/repairsettlement/querySupplier")
	void querySuppliers(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
						ResponseListener<ListSupplier> callback);

	/**
	 * The same path as getShortcutButtons, but the answer is parsed as MyCommon, the type
	 * queryCarOrders and queryToDoList also use.
	 */
	@URL(uri = "noperm/task/application/queryShortCutButton")
	void getCommonShortcuts(ResponseListener<MyCommon> callback);

	/**
	 * 获取美容接车信息
	 */
	@URL(uri = "sys/task/repair/GetBeautyRepairReceiveInfo")
	void getBeautyReceiveInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<REReceiveCarInfo> callback);

	/**
	 * 根据车牌号、车牌颜色获取会员车辆信息
	 */
	@URL(uri = "sys/task/member/getCarInfo")
	void getMemberCarInfo(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") String platecolor,
						  ResponseListener<MemberRepairCarInfo> callback);

	/**
	 * 保存购买次卡的信息
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/member/postBuyTimescard")
	void postBuyTimescard(@Param("MEMBERID") String memberId, @Param("VEHICLEID") String vehicleId,
						  @Param("TIMESCARDIDS") String timesCardIds, ResponseListener<Decorator<SaveBuyMeal>> callback);

	/**
	 * 根据名称模糊查询收费保险公司
	 */
	@URL(uri = "sys/sale/repairsettlement/queryInsuranceCompany")
	void queryInsuranceCompanies(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String query,
								 ResponseListener<ListInsuranceCompany> callback);

	/**
	 * Sends no fields and parses MyCommon. Its writer counterpart is setCarOrderCommon.
	 */
	@URL(uri = "noperm/task/application/queryCarOrder")
	void queryCarOrders(ResponseListener<MyCommon> callback);

	/**
	 * 获取接车基本信息
	 */
	@URL(uri = "sys/task/quotation/receiveGet")
	void getReceiveCarInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<REReceiveCarInfo> callback);

	/**
	 * 修改密码
	 */
	@URL(uri = "noperm/task/login/changepsw")
	void changePassword(@Param("OLDPASSWORD") String oldPwd, @Param("NEWPASSWORD") String newPwd,
						ResponseListener<Common> callback);

	/**
	 * 查询会员用户画像
	 */
	@URL(uri = "sys/task/member/QueryMemberPortrait")
	void queryMemberPortrait(@Param("PLATENUMBER") String platenumber, @Param("PLATECOLOR") String platecolor,
							 @Param("MEMBERID") String memberId, ResponseListener<MemberPortrait> callback);

	/**
	 * 工作流-待办流程
	 */
	@URL(uri = "sys/sale/workflow/getNoDealtList")
	void getNoDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
							 ResponseListener<ApprovalList> callback);

	/**
	 * 任务列表查询
	 */
	@URL(uri = "noperm/task/application/queryTask")
	void queryTasks(ResponseListener<MyTask> callback);

	/**
	 * 获取报价单环车检查信息
	 */
	@URL(uri = "sys/task/quotation/roundCheckGet")
	void getQuotationRoundCheck(@Param("REPAIRBILLID") String repairId, ResponseListener<OverallCheck> callback);

	/**
	 * 根据车辆id查询维修历史明细
	 */
	@URL(uri = "sys/task/member/queryRepairHisDetails")
	void queryRepairHistoryDetails(@Param("VEHICLEID") String vehicleId, @Param("QUERYTXT") String keyword,
								   ResponseListener<RepairHistory.Result> callback);

	/**
	 * 录入车辆
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/autosaleorder/putVehicle")
	void putVehicle(@Param("AUTOSALEORDERVERSION") String version, @Param("ORDERID") String orderId,
					@Param("VEHICLES") String vehicles, ResponseListener<OrderId> callback);

	/**
	 * 工作流-已办流程
	 */
	@URL(uri = "sys/sale/workflow/getDealtList")
	void getDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
						   ResponseListener<ApprovalList> callback);

	/**
	 * Sends no fields and parses MyCommon. setToDoListCommon is the matching write.
	 */
	@URL(uri = "noperm/task/application/queryToDoList")
	void queryToDoList(ResponseListener<MyCommon> callback);

	/**
	 * 获取维修单环车检查信息
	 */
	@URL(uri = "sys/task/repair/roundCheckGet")
	void getWorkRoundCheck(@Param("REPAIRID") String repairId, ResponseListener<OverallCheck> callback);

	/**
	 * 意见反馈
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "noperm/task/opinionBack/post")
	void postOpinionBack(@Param("CONTENT") String content, @Param("PHOTOS") String picUrls,
						 ResponseListener<Common> callback);

	/**
	 * 分派车辆
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/autosaleorder/assignvehicle")
	void assignVehicle(@Param("ORDERID") String orderId, @Param("SUBBILLID") String subBillId,
					   @Param("VEHICLEID") String vehicleId, ResponseListener<Common> callback);

	/**
	 * 工作流-待办流程（我的）
	 */
	@URL(uri = "sys/sale/workflow/getMyNoDealtList")
	void getMyNoDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
							   ResponseListener<ApprovalList> callback);

	/**
	 * 查询保险公司
	 */
	@URL(uri = "noperm/task/basedata/GetInsuranceCompany")
	void getInsuranceCompanies(ResponseListener<RInsuranceCompany> callback);

	/**
	 * 获取美容业务信息
	 */
	@URL(uri = "sys/task/repair/GetBeautyRepairBusinessInfo")
	void getBeautyBusinessInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<BusinessInfo> callback);

	/**
	 * 完工
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/workManage/finishDispatch")
	void finishDispatch(@Param("REPAIRID") String repairId, @Param("FINISHTIME") String time,
						ResponseListener<Common> callback);

	/**
	 * 获取销售订单相关人员
	 */
	@URL(uri = "sys/sale/autosaleorder/getPersonForSaleOrder")
	void getPersonForSaleOrder(@Param("STARTTIME") String startime, @Param("ENDTIME") String endtime,
							   @Param("STATUS") String status, ResponseListener<List<ConsultantBean>> callback);

	/**
	 * 工作流-已办流程（我的）
	 */
	@URL(uri = "sys/sale/workflow/getMyDealtList")
	void getMyDealtApprovals(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String keyword,
							 ResponseListener<ApprovalList> callback);

	/**
	 * 查询后台优惠券类型
	 */
	@URL(uri = "noperm/task/basedata/queryCouponType")
	void queryCouponTypes(ResponseListener<List<Coupon>> callback);

	/**
	 * 获取报价业务信息
	 */
	@URL(uri = "sys/task/quotation/businessGet")
	void getQuotationBusinessInfo(@Param("REPAIRBILLID") String repairId, ResponseListener<BusinessInfo> callback);

	/**
	 * 地图查询操作
	 */
	void searchPlaces(@Param(type = ParamType.URL) String url, @Param(type = ParamType.URI) String clazz, ResponseListener<PlaceSearch> callback);

	/**
	 * 根据SQLKEY查询代办项目
	 */
	@URL(uri = "noperm/task/basedata/getEasSelectResult")
	void getEasSelectAgentProjects(@Param("SQLKEY") String suffix, @Param("VEHICLEID") String vehicleId,
								   @Param("DEFISAUTOLOADED") String isAutoLoaded, ResponseListener<List<AgentProject>> callback);

	/**
	 * 获取战败审核列表
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/lostcallback/getSellLostList")
	void getSellLostList(@Param("START") int start, @Param("END") int end, @Param("STATUS") String status,
						 ResponseListener<AuditList> callback);

	/**
	 * 查询会员等级数据
	 */
	@URL(uri = "noperm/task/basedata/queryMemberClass")
	void queryMemberClasses(ResponseListener<List<MemberType>> callback);

	/**
	 * 获取烤漆部位项目数据
	 */
	@Connect(retryCount = 0, timeout = 30 * 1000)
	@URL(uri = "sys/task/repair/GetOilPaintProject")
	void getOilPaintProjects(@Param("REPAIRID") String repairId, ResponseListener<SprayLocationList> callback);

	/**
	 * 保存取消救援信息
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/rescue/cancel")
	void cancelRescue(@Param("RESCUEID") String rescueId, @Param("CANCELREASON") String cancelReason,
					  ResponseListener<Common> callback);

	/**
	 * 验证密码
	 */
	@URL(uri = "sys/sale/decoration/checkPwd")
	void checkDecorationPassword(@Param("CTLTYPE") String ctlType, @Param("PWD") String pwd,
								 @Param("PRKEY") String prkey, ResponseListener<Common> callback);

	/**
	 * Pages with START and END and a keyword, with no retry. getWxRequestBillDetail then opens one
	 * request by REQUESTBILLID.
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairbooking/getWXRequestBillList")
	void getWxRequestBills(@Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt,
						   ResponseListener<BookResult> callback);

	/**
	 * 会员等级
	 */
	@URL(uri = "noperm/task/basedata/GetMemberLevelInfo")
	void getMemberLevelInfo(ResponseListener<MemberLevelInfo> callback);

	/**
	 * 获取已领料
	 */
	@URL(uri = "sys/task/repair/getReturnMaterial")
	void getRepairReturnMaterial(@Param("REPAIRBILLID") String repairId, ResponseListener<GetReceiptMaterial> callback);

	/**
	 * 更新领料状态
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/repair/putMaterial")
	void putRepairMaterial(@Param("REPAIRID") String repairId, @Param("MATERIALS") String json,
						   ResponseListener<Common> callback);

	/**
	 * 查询项目
	 */
	@URL(uri = "noperm/task/basedata/getf7")
	void queryF7Items(@Param("SQLKEY") String typeContent, @Param("DETECTIONCLASSID") String typeID,
					  @Param("QUERYTXT") String key, ResponseListener<List<CheckProject>> callback);

	/**
	 * 检查更新
	 */
	@Connect(isUseGlobalParams = false, retryCount = 2)
	@URL(uri = "noperm/task/apk/check")
	void checkApkVersion(ResponseListener<Decorator<VersionBean>> callback);

	/**
	 * 获取已领料
	 */
	@URL(uri = "sys/task/quickRepair/getReturnMaterial")
	void getQuickReturnMaterial(@Param("REPAIRBILLID") String repairId, ResponseListener<GetReceiptMaterial> callback);

	/**
	 * 更新领料状态
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/quickRepair/putMaterial")
	void putQuickMaterial(@Param("REPAIRID") String repairId, @Param("MATERIALS") String json,
						  ResponseListener<Common> callback);

	/**
	 * 二手车-->>根据flag、VIN码、车牌号获取认购协议车辆信息
	 */
	@URL(uri = "sys/sec/buyprotocol/getvehicle")
	void getBuyProtocolVehicle(@Param("FLAG") String flag, @Param("VIN") String vin, @Param("PLATENUMBER") String plat,
							   ResponseListener<AgreementFromVin> callback);

	/**
	 * Replaces the base URL and reads the code as ByteArray. getLoginVerifyCode reads a verifycode
	 * path under the normal base URL into the same type.
	 */
	@URL(uri = "autobase/sys/manager/login/verifycode", url = "https://service.example/")
	void getVerifyCode(ResponseListener<ByteArray> callback);

	/**
	 * 获取已领料
	 */
	@URL(uri = "sys/task/workManage/getReturnMaterial")
	void getWorkReturnMaterial(@Param("REPAIRBILLID") String repairId, ResponseListener<GetReceiptMaterial> callback);

	/**
	 * 更新领料状态
	 */
	@Connect(retryCount = 0, timeout = 25 * 1000)
	@URL(uri = "sys/task/workManage/putMaterial")
	void putWorkMaterial(@Param("REPAIRID") String repairId, @Param("MATERIALS") String json,
						 ResponseListener<Common> callback);

	/**
	 * 获取判断条件的配置项接口
	 */
	@URL(uri = "sys/sale/workflow/getManualDecisionItems")
	void getManualDecisionItems(@Param("ASSIGNID") String assignId, @Param("ISAPPROVE") String isApprove,
								@Param("ISMANUALDECISION") String isManualDecision, ResponseListener<List<DecisionItem>> callback);

	/**
	 * Uses the shared base URL, unlike getVerifyCode, which overrides the host. Both parse
	 * ByteArray and send nothing.
	 */
	@URL(uri = "noperm/task/login/verifycode")
	void getLoginVerifyCode(ResponseListener<ByteArray> callback);

	/**
	 * 获取一条美容维修账单数据
	 */
	@URL(uri = "sys/task/repair/GetOneBeautyRepairBill")
	@Connect(timeout = 3600 * 10)
	void getOneBeautyRepairBill(@Param("REPAIRBILLID") String repairId, ResponseListener<RERepairReceiptDetail> callback);

	/**
	 * 获取业务量数据
	 */
	@URL(uri = "sys/report/business/query")
	void queryBusinessReport(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate,
							 ResponseListener<Decorator<BusinessReport>> callback);

	/**
	 * 流程多级审批记录查询接口
	 */
	@URL(uri = "sys/sale/workflow/getMultiApproveRecord")
	void getMultiApproveRecords(@Param("ASSIGNID") String assignId, @Param("BIZOBJID") String bizObjId,
								@Param("PROCINSTID") String processId, ResponseListener<List<ApprovalRecord>> callback);

	/**
	 * 查询个人签名
	 */
	@URL(uri = "noperm/task/basedata/queryPersonalSign")
	void queryPersonalSign(ResponseListener<User> callback);

	/**
	 * 获取导入单据详情接口
	 */
	@URL(uri = "sys/task/repair/GetImportDetail")
	@Connect(timeout = 3600 * 10)
	void getImportDetail(@Param("REPAIRBILLID") String repairBillId, ResponseListener<RERepairReceiptDetail> callback);

	/**
	 * 获取业务量数据(接待报告)
	 */
	@URL(uri = "sys/report/business/queryByReceive")
	void queryBusinessReportByReceive(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate,
									  ResponseListener<BusinessReportReceive> callback);

	/**
	 * 经理审核
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/managerAudit/audit")
	void auditLost(@Param("LOSTID") String id, @Param("TYPE") String status, @Param("MANAGERDESC") String remark,
				   ResponseListener<Common> callback);

	/**
	 * 计量单位
	 */
	@URL(uri = "noperm/task/basedata/queryMeasureunit")
	void queryMeasureUnits(ResponseListener<UnitList> callback);

	/**
	 * 获取报价详情
	 */
	@URL(uri = "sys/task/quotation/getDetails")
	@Connect(timeout = 3600 * 10)
	void getQuotationDetails(@Param("REPAIRBILLID") String repairId, ResponseListener<RERepairReceiptDetail> callback);

	/**
	 * 业务量查询(会员报告)
	 */
	@URL(uri = "sys/report/business/queryByJoin")
	void queryBusinessReportByJoin(@Param("BEGINDATE") String beginDate, @Param("ENDDATE") String endDate,
								   ResponseListener<BusinessReportMember> callback);

	/**
	 * 提交销售订单操作
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/saleorder/put")
	void putSaleOrder(@Param("ID") String id, @Param("VERSION") String version, @Param("OPERATION") String operation,
					  ResponseListener<Common> callback);

	/**
	 * 物料分类树
	 */
	@URL(uri = "noperm/task/basedata/queryMaterialClassTree")
	void queryMaterialCategoryTree(ResponseListener<List<MaterialCategory>> callback);

	/**
	 * 检查下一步付款状态
	 */
	@URL(uri = "noperm/task/settlement/checkNext")
	void checkNextPayStatus(@Param("BILLID") String billId, ResponseListener<PayStatus> callback);

	/**
	 * 查询工位
	 */
	@URL(uri = "noperm/task/basedata/queryWorkPlace")
	void queryWorkPlaces(@Param("REPAIRID") String repairId, @Param("QUERYTXT") String key,
						 ResponseListener<List<WorkStation>> callback);

	/**
	 * 登录：结果按原始JSON字符串返回，由调用方解析
	 */
	@URL(uri = "noperm/task/login/post")
	void postLogin(@Param("CONTROLUNITID") String controlUnitId, @Param("ORGUNITID") String orgUnitId,
				   @Param("USERNAME") String userName, @Param("PASSWORD") String password,
				   @Param("VERIFYCODE") String verifyCode, @Param("CLIENTVERSION") String clientVersion,
				   @Param("APPVERSION") String appVersion, @Param("PRIVACYFLAG") String privacyFlag,
				   @Param("TOKEN") String token, ResponseListener<String> callback);

	/**
	 * 预约配件价格：MATERIALIDS 为配件id的JSON数组，辅助属性、数量、单位为空时按默认取价
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairbooking/getMaterialPrice")
	void getMaterialPrice(@Param("MATERIALIDS") String materialIds, @Param("CUSTOMERID") String customerId,
						  @Param("ASSISTPROPERTYID") String assistPropertyId, @Param("MATERIALDISCOUNT") Double materialDiscount,
						  @Param("PAYMENTCLASSIFYID") String payTypeId, @Param("QTY") Double qty, @Param("UNITID") String unitId,
						  ResponseListener<List<BookMaterial>> callback);

	/**
	 * 车牌/VIN识别前检查识别次数，TYPE 1 车牌 2 VIN
	 */
	@URL(uri = "noperm/task/platenumberrecognition/check")
	void checkPlateRecognize(@Param("TYPE") int type, ResponseListener<RE.Common> listener);

	/**
	 * 记录一次车牌/VIN识别，TYPE 1 车牌 2 VIN
	 */
	@URL(uri = "noperm/task/platenumberrecognition/post")
	void recordPlateRecognize(@Param("TYPE") int type);

	/**
	 * 根据车牌（或VIN）查询会员、车辆和未结算的施工单
	 */
	@URL(uri = "sys/task/repair/QueryByPlateNumber")
	void getRepairPlateNumber(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") String plateColor,
							  @Param("CARID") String carId, @Param("VIN") String vin, @Param("MEMBERID") String memberId,
							  ResponseListener<RE.RepairPlateNumber> listener);

	/**
	 * 快速施工按车牌查询会员、车辆和未结算的施工单，带预约单
	 */
	@URL(uri = "sys/task/repair/QueryByPlateNumber")
	void queryRepairPlateNumber(@Param("PLATENUMBER") String plateNumber, @Param("PLATECOLOR") String plateColor,
								@Param("REPAIRBOOKINGID") String repairBookingId, @Param("CARID") String carId,
								@Param("MEMBERID") String memberId, ResponseListener<RE.RepairPlateNumber> listener);

	/**
	 * 快速施工可选项目（常用项目和小项目）
	 */
	@URL(uri = "noperm/task/basedata/queryQuickProject")
	void getQuickProjects(@Param("MEMBERID") String memberId, @Param("PLATENUMBER") String plateNumber,
						  @Param("PLATECOLOR") int plateColor, @Param("CARID") String carId,
						  ResponseListener<RE.QuickProject> listener);

	/**
	 * 预约套餐详情（项目和配件），按客户、车型、默认付费类别和材料折扣取价
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairbooking/getDetailPackage")
	void getPackageDetail(@Param("PARENTID") String packageId, @Param("CUSTOMERID") String customerId,
						  @Param("BRANDID") String brandId, @Param("SERIESID") String seriesId, @Param("MODELID") String modelId,
						  @Param("PAYMENTCLASSIFYID") String payTypeId, @Param("MATERIALDISCOUNT") Double materialDiscount,
						  ResponseListener<PackageDetail> callback);

	/**
	 * 查询组织关联的公众号及本人的公众号二维码；与queryOfficialAccounts同一接口，按WeChatAccount解析
	 */
	@URL(uri = "noperm/task/basedata/getOrgRefPfAccount", url = "https://service.example/auto/easassistant/")
	void getWeChatAccounts(@Param(type = ParamType.URL) String url, ResponseListener<List<WeChatAccount>> callback);

	/**
	 * 仓库列表，WAREHOUSETYPE 1 配件仓库 2 整车仓库
	 */
	@URL(uri = "noperm/task/basedata/GetWareHouseList")
	void getWareHouses(@Param("QUERYTXT") String queryTxt, @Param("WAREHOUSETYPE") String wareHouseType,
					   @Param("WAREHOUSEID") String wareHouseId, ResponseListener<List<WareHouse>> listener);

	/**
	 * 反结算：撤销结算单，BILLTYPE 传 SETTLEMENT，带结算单的操作版本
	 */
	@Connect(retryCount = 0)
	@URL(uri = "noperm/task/settlement/reverse")
	void cancelSettlement(@Param("SOURCEBILLID") String sourceBillId, @Param("SETTLEMENTID") String settlementId,
						  @Param("BILLTYPE") String billType, @Param("OPERATEVERSION") String operateVersion,
						  ResponseListener<RE.Common> listener);

	/**
	 * 保存外呼通话记录（开始、结束时间格式 yyyy-MM-dd HH:mm:ss，时长为秒）
	 */
	@URL(uri = "sys/sale/customer/saveCallRecord")
	void saveCallRecord(@Param("CALLID") String callId, @Param("ORDERID") String orderId,
						@Param("BILLTYPE") String billType, @Param("BILLID") String billId,
						@Param("PHONE") String phone, @Param("CALLWAY") int callWay,
						@Param("DURATION") int duration, @Param("STARTTIME") String startTime,
						@Param("ENDTIME") String endTime, ResponseListener<Common> callback);

	/**
	 * 记录运营素材的分享（SHARETYPE：分享到的平台）
	 */
	@URL(uri = "noperm/task/basedata/saveShareRecord", url = "https://service.example/auto/easassistant/")
	void saveShareRecord(@Param(type = ParamType.URL) String url, @Param("STATISTICTYPE") String statisticType,
						 @Param("NEWSID") String newsId, @Param("PFACCOUNTID") String pfAccountId,
						 @Param("SHARETYPE") String shareType, @Param("PROMMOTIONID") String promotionId,
						 @Param("GROUPID") String groupId);

	/**
	 * 分页查询公众号的运营素材
	 */
	@URL(uri = "noperm/task/basedata/getPfAccountNews", url = "https://service.example/auto/easassistant/")
	void getMarketMaterials(@Param(type = ParamType.URL) String url, @Param("PFACCOUNTID") String pfAccountId,
							@Param("START") int start, @Param("END") int end,
							ResponseListener<List<MarketMaterial>> callback);

	/**
	 * 库存盘点--查询盘点任务
	 */
	@URL(uri = "sys/sale/autocounting/queryAutoCountingTask")
	void getCheckTaskList(@Param("STATUS") String status, @Param("STARTTIME") String startTime, @Param("ENDTIME") String endTime,
						  @Param("START") int start, @Param("END") int end, ResponseListener<List<TaskBean>> listener);

	/**
	 * 精品取价：MATERIALS 为物料id的JSON数组，按客户、销售日期和销售类型取价；辅助属性、数量、单位为空时按默认取价
	 */
	@Connect(retryCount = 0, timeout = 36000)
	@URL(uri = "sys/sale/decoration/getMaterialPrice")
	void queryDecorationMaterialPrices(@Param("MATERIALS") String materials, @Param("CUSTOMERID") String customerId,
									   @Param("SALEDATE") String saleDate, @Param("SALETYPE") String saleType,
									   @Param("ASSISTPROPERTYID") String assistPropertyId, @Param("QTY") String qty,
									   @Param("UNITID") String unitId, ResponseListener<List<BoutiqueBean>> callback);

	/**
	 * 变更车辆（变更中的销售单）：带销售单版本；ISFORCE 为 true 时服务端提示后仍强制保存
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/autosaleorder/alterVehicle")
	void alterVehicle(@Param("AUTOSALEORDERVERSION") String version, @Param("ORDERID") String orderId,
					  @Param("VEHICLES") String vehicles, @Param("ISFORCE") boolean force, ResponseListener<OrderId> callback);

	/**
	 * 确认销售单子单上已分派的车辆
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/task/autosaleorder/confirmvehicle")
	void confirmVehicle(@Param("ORDERID") String orderId, @Param("SUBBILLID") String subBillId,
						ResponseListener<RE.Common> callback);

	/**
	 * 整车价格详情：按价格记录id，可带车系、车型、城市和经销商
	 */
	@URL(uri = "sys/task/autoprice/get")
	void getAutoPriceByDealer(@Param("ID") String id, @Param("SERIESID") String seriesId, @Param("MODELID") String modelId,
							  @Param("CITYID") String cityId, @Param("DEALERID") String dealerId,
							  ResponseListener<List<VehiclePrice>> callback);

	/**
	 * 施工单可选项目的分类和常用项目；clazz 为结果的解析类型
	 */
	@URL(uri = "sys/task/repair/queryProject")
	void queryProjectTypes(@Param("REPAIRID") String repairId, @Param("MEMBERID") String memberId,
						   @Param("REQUESTFROM") int requestFrom, Class clazz,
						   ResponseListener<RE.SelectRepairProjectType> listener);

	/**
	 * 结算可用优惠券：ISFOROWNER 为 "1" 时只查车主专用券；QUERYTXT 模糊查询，CASHCOUPONNUMBER 按券号精确查询
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairsettlement/queryGiftCard")
	void getGiftCardList(@Param("ISFOROWNER") String owner, @Param("VEHICLEID") String vehicleId,
						 @Param("BIZDATE") String bizDate, @Param("CUSTOMERID") String customerId,
						 @Param("QUERYTXT") String queryTxt, @Param("CASHCOUPONNUMBER") String couponNumber,
						 ResponseListener<List<com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon>> callback);

	/**
	 * 结算可用储值卡账户：按储值卡、车辆和未收金额、本次使用金额查询
	 */
	@Connect(retryCount = 0)
	@URL(uri = "sys/sale/repairsettlement/queryCashAccount")
	void getConsumeAccounts(@Param("CARDID") String cardId, @Param("VEHICLEID") String vehicleId,
							@Param("NORECEIVEDAMT") Double noReceivedAmt, @Param("USEAMT") Double useAmt,
							ResponseListener<List<ConsumeAccount>> callback);

	/**
	 * 修改会员充值单（带车辆），ID 为充值单，TIMESCARDRECEIPTID 为其套餐购买单
	 */
	@Connect(retryCount = 0, timeout = 25000)
	@URL(uri = "sys/task/member/putRecharge")
	void putRecharge(@Param("ID") String id, @Param("TIMESCARDRECEIPTID") String timesCardReceiptId,
					 @Param("MEMBERID") String memberId, @Param("VEHICLEID") String vehicleId,
					 @Param("STORAGEAMT") double storage, @Param("PRESENTAMT") double present,
					 @Param("TIMESCARDIDS") String timesCardIds, @Param("PROJECTS") String projects,
					 @Param("MATERIALS") String materials, @Param("RECHARGETYPEID") String rechargeTypeId,
					 ResponseListener<RE.Decorator<RE.SaveMemberPay>> listener);

	/**
	 * 分页查询预约单，可按时间段（STARTTIME、ENDTIME）和关键字过滤
	 */
	@URL(uri = "sys/task/book/QueryBookingBillList")
	void queryBookingBills(@Param("STARTTIME") String startTime, @Param("ENDTIME") String endTime,
						   @Param("START") int start, @Param("END") int end, @Param("QUERYTXT") String queryTxt,
						   ResponseListener<RE.BookStorageList> listener);

	/**
	 * 维修单领料出库，与快修、车间的领料接口同参数
	 */
	@Connect(timeout = 25000, retryCount = 0)
	@URL(uri = "sys/task/repair/pickMaterial")
	void pickRepairMaterial(@Param("WHPOSITIONID") String wareHousePositionId, @Param("PARENTID") String repairId,
							@Param("MEMBERID") String memberId, @Param("DATE") String date, @Param("WAREHOUSEID") String wareHouseId,
							@Param("MATERIALLIST") String materialList, @Param("BIZTYPE") int bizType,
							ResponseListener<List<String>> listener);

	/**
	 * 基础资料F7（按SQLKEY与启用状态）
	 */
	@URL(uri = "noperm/task/basedata/getf7")
	void getBaseF7List(@Param("SQLKEY") String sqlKey, @Param("ISUSE") String isUse, ResponseListener<List<RE.BaseF7>> callback);
}
