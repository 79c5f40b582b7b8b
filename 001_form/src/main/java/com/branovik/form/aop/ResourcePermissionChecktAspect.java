/*
 * Intercepts annotated controller calls and, when the controller's second generic superclass
 * argument is a ResourceBaseModel, narrows the incoming QueryFilter to what the current user may
 * see, then stamps each returned row with its resource rights. checkResourcePermission decides the
 * right type and whether the form is PC or mobile. It then branches: admins pass straight through,
 * use-right queries get a NOT_IN exclusion, and list-right queries get an OR group of model, type
 * and creator conditions. The filter argument is changed in place before proceed, so the
 * controller queries with the added conditions. Afterwards handleReturnVal unwraps the result and
 * handleRight fills each row's right set, reading row fields through getValue.
 */
package com.branovik.form.aop;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.toolkit.ReflectionKit;
import com.branovik.base.annotation.ResourcePermissionCheck;
import com.branovik.base.feign.UCFeignService;
import com.branovik.base.manager.CommonManager;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.ReflectUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.bo.enums.ResourceModelType;
import com.branovik.bo.enums.ResourcesRightType;
import com.branovik.bo.model.ResourceBaseModel;
import com.branovik.form.dto.ResourceAuthActDTO;
import com.branovik.form.dto.ResourceAuthDTO;
import com.branovik.form.manager.FormAuthorizeManager;
import com.branovik.form.persistence.manager.impl.FormDefinitionTemplateManagerImpl;
import com.branovik.uc.api.impl.util.ContextUtil;
import com.branovik.uc.api.model.IUser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
/**
 * 模型权限分发
 *
 */
public class ResourcePermissionChecktAspect {
    @Resource
    CommonManager commonManager;
    @Resource
    FormAuthorizeManager formAuthorizeManager;
    @Resource
    UCFeignService ucFeignService;
    public static final String DATA_SCOPE = "dataScope";

    /**
     * Runs around public-execution of any method in a class whose name ends in Controller that
     * also carries ResourcePermissionCheck.
     */
    @Around("execution(* *..*Controller.*(..))  && @annotation(com.branovik.base.annotation.ResourcePermissionCheck)")
    public Object checkResourcePermission(ProceedingJoinPoint joinPoint) throws Throwable {
        Class<?> targetClass = joinPoint.getTarget().getClass();
        String methodName = joinPoint.getSignature().getName();
        Method[] methods = targetClass.getMethods();
        Method method = null;
        // Finds the public method on the concrete target class by name plus exact parameter types,
        // so the right overload is chosen and its annotation read from the implementation.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName) && Arrays.equals(methods[i].getParameterTypes(), ((MethodSignature) joinPoint.getSignature()).getParameterTypes())) {
                method = methods[i];
                break;
            }
        }
        // If the annotation is not found on the resolved method, the call proceeds unchanged.
        ResourcePermissionCheck permissionCheck = method.getAnnotation(ResourcePermissionCheck.class);
        if (permissionCheck == null) {
            return joinPoint.proceed();
        }
        // Takes the second type argument of the target's generic superclass and instantiates it
        // only to test its type and read its auth model type; this needs an accessible no-arg
        // constructor.
        Class<?> superClassGenericType = ReflectionKit.getSuperClassGenericType(targetClass, 1);
        Object newInstance = superClassGenericType.newInstance();
        ResourceBaseModel model = null;
        if (newInstance instanceof ResourceBaseModel) {
            model = (ResourceBaseModel) newInstance;
        //查询权限
            Object[] params = joinPoint.getArgs();
            // Defaults to use-right; any QueryFilter argument whose params contain the key manage
            // switches to list-right. If several filters are passed, the last one found is the one
            // modified.
            String rightType = ResourcesRightType.USE.getType();
            QueryFilter filter=null;
            for (Object param : params) {
                if (param instanceof QueryFilter) {
                    filter = (QueryFilter) param;

                    if (filter.getParams().containsKey("manage")) {
                        rightType = ResourcesRightType.LIST.getType();
                    }
                }else if (param instanceof Optional){ //QueryFilter也可能包装在Optional中
                    // An empty Optional unwraps to null, which fails the instanceof test and is
                    // skipped.
                    Optional<Object> opt = (Optional<Object>) param;
                    Object wrapped = opt.orElse(null);
                    if (wrapped instanceof QueryFilter) {
                        filter = (QueryFilter) wrapped;
                        if (filter.getParams().containsKey("manage")) {
                            rightType = ResourcesRightType.LIST.getType();
                        }
                    }
                }
            }
            ResourceModelType authModelType = model.getAuthModelType();
            //根据查询参数判断是pc还是移动表单
            if(authModelType.getType().equals(ResourceModelType.PC_FORM.getType())) {
                if(filter!=null  && BeanUtils.isNotEmpty(filter.getQuerys())) {
                    for (Object query : filter.getQuerys()) {
                        QueryField qf=(QueryField)query;
                        // The property is matched case-insensitively against two spellings, e.g. a
                        // query on FORMTYPE whose value equals FORM_TYPE_MOBILE switches the type,
                        // and the first such match ends the scan.
                        if(("formType".equalsIgnoreCase(qf.getProperty()) || "form_Type_".equalsIgnoreCase(qf.getProperty())) && FormDefinitionTemplateManagerImpl.FORM_TYPE_MOBILE.equals(qf.getValue())){
                            authModelType=ResourceModelType.MOBILE_FORFM;
                            break;
                        }
                    }
                }
                //第二个参数为Optional包装的表单类型
                if(authModelType.getType().equals(ResourceModelType.PC_FORM.getType())){
                    // Second fallback applies only to exactly four arguments whose second is an
                    // Optional holding the form type; an empty Optional yields null and leaves the
                    // PC type.
                    if(params.length==4){
                        Object formTypeParam = params[1];
                        if(formTypeParam instanceof Optional){
                            Optional<String> opt = (Optional<String>)formTypeParam;
                            if(FormDefinitionTemplateManagerImpl.FORM_TYPE_MOBILE.equals(opt.orElse(null))){
                                authModelType = ResourceModelType.MOBILE_FORFM;
                            }
                        }
                    }
                }
            }

            IUser currentUser = ContextUtil.getCurrentUser();
            //如果是管理员直接放行
            if (currentUser != null && currentUser.isAdmin()) {
                Object returnVal = joinPoint.proceed();
                if (ResourcesRightType.USE.getType().equals(rightType)) {
                    return returnVal;
                }
                handleReturnVal(returnVal, authModelType, null);
                return returnVal;// 结束程序
            }
            // Use-right for non-admins only excludes keys the user may not use. With no filter or
            // no such keys the query runs unrestricted.
            if (rightType.equals(ResourcesRightType.USE.getType())) {
                //如果是使用权限,就只拉取出不符合的
                @SuppressWarnings("unchecked")
                Class<? extends ResourceBaseModel<?>> cls = (Class<? extends ResourceBaseModel<?>>) superClassGenericType;
                Set<String> noRightKeys = formAuthorizeManager.getCurUserCanNotUseKeys(authModelType, cls);
                if (filter != null && BeanUtils.isNotEmpty(noRightKeys)) {
                    filter.addFilter(authModelType.getAliasProp(), new ArrayList<>(noRightKeys), QueryOP.NOT_IN,
                            FieldRelation.AND, "resouceAuthGroup");
                }
                return joinPoint.proceed();
            }
            // List-right: loads the user's rights for this model type, split into all-resource,
            // per-type and per-model entries.
            ResourceAuthDTO resourceAuthDTO = formAuthorizeManager.getResourceRightByUserId(authModelType.getType(),
                    null, currentUser.getUserId());
            if (filter != null) {
                // Restrictions are added only when the user has no all-resource grant; with such a
                // grant the query is left open.
                if (CollUtil.isEmpty(resourceAuthDTO.getRightMapAll())) {
                    if (CollUtil.isNotEmpty(resourceAuthDTO.getRightMapModel())) {
                        Set<String> modelRight = resourceAuthDTO.getRightMapModel().stream()
                                .map(ResourceAuthActDTO::getModelKey).collect(Collectors.toSet());
                        // Model keys, type ids and the creator check share one group joined by OR,
                        // so a row matching any one of them is kept. For example, model keys {a}
                        // plus creator u1 keep rows with alias a or created by u1.
                        filter.addFilter(authModelType.getAliasProp(), new ArrayList<>(modelRight), QueryOP.IN,
                                FieldRelation.OR, "resouceAuthGroup");
                    }
                    if (CollUtil.isNotEmpty(resourceAuthDTO.getRightMapType())) {
                        Set<String> typeRight = resourceAuthDTO.getRightMapType().stream()
                                .map(ResourceAuthActDTO::getModelKey).collect(Collectors.toSet());
                        // Entries in the type map carry the type id in their model key, hence
                        // getModelKey feeds the type-id property.
                        filter.addFilter(authModelType.getTypeIdProp(), new ArrayList<>(typeRight), QueryOP.IN,
                                FieldRelation.OR, "resouceAuthGroup");
                    }
                    String createIdFiled = authModelType.getCreateIdProp();
                    if(StringUtil.isNotEmpty(createIdFiled)) {
                        filter.addFilter(createIdFiled, currentUser.getUserId(), QueryOP.EQUAL,
                                FieldRelation.OR, "resouceAuthGroup");
                    }
                }
            }
            // The DTO is passed on so each returned row can be given the union of its matching
            // rights.
            Object returnVal = joinPoint.proceed();
            handleReturnVal(returnVal, authModelType, resourceAuthDTO);
            return returnVal;
        } else {
            return joinPoint.proceed();
        }
    }

    /**
     *
     * 描述：处理返回值
     *
     * @Method: handleReturnVal
     * @param: @param returnVal
     * @param: @param authModelType
     * @param: @param resourceAuthDTO
     * @return: void
     */
    @SuppressWarnings("rawtypes")
    private void handleReturnVal(Object returnVal, ResourceModelType authModelType, ResourceAuthDTO resourceAuthDTO)
            throws IllegalAccessException, NoSuchFieldException {
        // Only a PageList (its rows) or a plain List is processed; any other return value is left
        // as is.
        if (returnVal instanceof PageList) {
            PageList list = (PageList) returnVal;
            handleRight(list.getRows(), authModelType, resourceAuthDTO);
        } else if (returnVal instanceof List) {
            List list = (List) returnVal;
            handleRight(list, authModelType, resourceAuthDTO);
        }
    }

    /**
     * 处理返回值设置权限!
     *
     * @Method: handleRight
     */
    @SuppressWarnings("rawtypes")
    private void handleRight(List list, ResourceModelType authModelType, ResourceAuthDTO resourceAuthDTO)
            throws IllegalAccessException, NoSuchFieldException {
        // Null or empty lists need no rights, so nothing is touched.
        if (BeanUtils.isEmpty(list)) {
            return;
        }
        IUser currentUser = ContextUtil.getCurrentUser();
        // Full rights are list, edit and delete; this one set instance is assigned to every admin
        // or creator row.
        HashSet<String> fullRight = new HashSet<>(Arrays.asList(ResourcesRightType.LIST.getType(),
                ResourcesRightType.EDIT.getType(), ResourcesRightType.DEL.getType()));
        for (Object row : list) {
            //设置权限
            if (row instanceof ResourceBaseModel) {
                ResourceBaseModel<?> bModel = (ResourceBaseModel<?>) row;
                if(currentUser.isAdmin()) { //管理员
                    bModel.setResourceRight(fullRight);
                }else {
                    //创建人拥有全部权限
                    Object cteateObj = getValue(row, authModelType.getCreateIdProp());
                    Set<String> rightSet = new HashSet<>();
                    // The row's creator value is compared with equals against the current user id,
                    // so both must be the same type, e.g. two equal Strings.
                    if (cteateObj != null && ContextUtil.getCurrentUserId().equals(cteateObj)) {
                        rightSet = fullRight;
                    } else if (resourceAuthDTO != null){
                        if (CollUtil.isNotEmpty(resourceAuthDTO.getRightMapAll())) {
                            for (ResourceAuthActDTO act : resourceAuthDTO.getRightMapAll()) {
                                if (act.getRightContent() != null) {
                                    rightSet.addAll(act.getRightContent());
                                }
                            }
                        }

                        Object typeIdObj = getValue(row, authModelType.getTypeIdProp());
                        if (typeIdObj != null && CollUtil.isNotEmpty(resourceAuthDTO.getRightMapType())) {
                            // Only the first type entry whose key equals the row's type id
                            // contributes. For example, all-resource {list} plus type {edit} gives
                            // {list, edit}.
                            ResourceAuthActDTO actDTO = resourceAuthDTO.getRightMapType().stream()
                                    .filter(act -> act.getModelKey().equals(typeIdObj)).findFirst().orElse(null);
                            if (actDTO != null && actDTO.getRightContent() != null) {
                                rightSet.addAll(actDTO.getRightContent());
                            }
                        }

                        Object aliasObj = getValue(row, authModelType.getAliasProp());
                        if (aliasObj != null && CollUtil.isNotEmpty(resourceAuthDTO.getRightMapModel())) {
                            ResourceAuthActDTO actDTO = resourceAuthDTO.getRightMapModel().stream()
                                    .filter(act -> act.getModelKey().equals(aliasObj)).findFirst().orElse(null);
                            if (actDTO != null && actDTO.getRightContent() != null) {
                                rightSet.addAll(actDTO.getRightContent());
                            }
                        }
                    }
                    bModel.setResourceRight(rightSet);
                }
            }
        }
    }

    /**
     * 参数对象里面找对应的字段
     *
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    private Object getValue(Object instance, String fieldName) throws IllegalArgumentException, IllegalAccessException {
        // An empty field name returns null at once rather than searching.
        if(StringUtil.isEmpty(fieldName)) {
            return null;
        }
        // Scans every field from ReflectUtil.getAllField with the requested name and returns the
        // first non-null value. If every match is null, or none exists, the result is null.
        List<Field> allField = ReflectUtil.getAllField(instance.getClass());
        for (Field field : allField) {
            if (field.getName().equals(fieldName)) {
                // Private fields must be made accessible before they can be read reflectively.
                field.setAccessible(true);
                Object value = field.get(instance);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

}
