/*
 * Spring service, transactional at class level, that reads and writes FormPrivilegeEntity rows
 * through JpaQuery with the Querydsl path QFormPrivilege and returns them as FormPrivilegeDTO.
 * listAllFormPrivilege is the main path. It loads a revision's privileges, filters them by role
 * and fetches the revision layout through FormRemoteService. It then builds a control tree with
 * setControlStructure, attaches privilege and required-field data with setPrivilegeResult,
 * optionally prunes the tree with getSimplePrivilegeResult and returns fastjson text. The three
 * private helpers recurse over FormPrivilegeTreeDTO children and change the nodes in place.
 */
package com.melnelor.form.services;

import com.alibaba.fastjson.JSON;
import com.melnelor.api.form.dto.FormPrivilegeDTO;
import com.melnelor.api.form.dto.FormPrivilegeTreeDTO;
import com.melnelor.api.form.dto.FormRevisionDTO;
import com.melnelor.api.form.helper.UIControl;
import com.melnelor.api.form.helper.UIHelper;
import com.melnelor.api.form.helper.UIView;
import com.melnelor.api.form.remote.FormRemoteService;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.util.CollectionUtil;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.form.FormPrivilege;
import com.melnelor.form.entities.FormPrivilegeEntity;
import com.melnelor.form.entities.QFormPrivilegeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class FormPrivilegeServiceImpl implements FormPrivilegeService {
    @Autowired
    FormRemoteService formRemoteService;
    @Autowired
    EntityManager em;
    /**
     * Default instance of the generated query type, used as both the selected entity and the
     * source in every query here.
     */
    private static final QFormPrivilegeEntity QFormPrivilege = QFormPrivilegeEntity.formPrivilegeEntity;
    /**
     * Filters by equality on form id, resource id and revision id; the first parameter is the
     * business form id.
     */
    @Override
    public List<FormPrivilegeDTO> listFormPrivilege(String businessFormId,String formRevisionId,String resourceId) {
        return JpaQuery.select(em, QFormPrivilege)
                .from(QFormPrivilege)
                .where(QFormPrivilege.businessFormId.eq(businessFormId),
                        QFormPrivilege.resourceId.eq(resourceId),
                        QFormPrivilege.revisionId.eq(formRevisionId))
                .toList(FormPrivilegeDTO.class);
    }

    @Override
    public List<FormPrivilegeDTO> listFormPrivilege(String businessFormId,String formRevisionId) {
        return JpaQuery.select(em, QFormPrivilege)
                .from(QFormPrivilege)
                .where(QFormPrivilege.businessFormId.eq(businessFormId),
                        QFormPrivilege.revisionId.eq(formRevisionId))
                .toList(FormPrivilegeDTO.class);
    }

    /**
     * The two lists are not read as pairs. Form A with revision r2 matches whenever A is in the
     * first list and r2 is in the second, whatever position each holds.
     */
    @Override
    public List<FormPrivilegeDTO> listFormPrivileges(List<String> businessFormIds, List<String> formRevisionIds) {
        return JpaQuery.select(em, QFormPrivilege)
                .from(QFormPrivilege)
                .where(QFormPrivilege.businessFormId.in(businessFormIds)
                        ,QFormPrivilege.revisionId.in(formRevisionIds))
                .toList(FormPrivilegeDTO.class);
    }
    /**
     * Each DTO is copied field by field into a new entity and passed to em.merge, which inserts or
     * updates according to the id. The resulting id is written back into the same DTO, and those
     * caller-owned DTOs are returned in input order.
     */
    @Override
    public List<FormPrivilegeDTO> saveFormPrivilege( List<FormPrivilegeDTO> datas) {
        List<FormPrivilegeDTO> res = new ArrayList<FormPrivilegeDTO>();
        for (FormPrivilegeDTO data : datas) {
            FormPrivilege entity = new FormPrivilegeEntity();
            entity.setId(data.getId());
            entity.setBusinessFormId(data.getBusinessFormId());
            entity.setRevisionId(data.getRevisionId());
            entity.setRoleId(data.getRoleId());
            entity.setStateId(data.getStateId());
            entity.setOperate(data.getOperate());
            entity.setOverride(data.getOverride());
            entity.setResourceId(data.getResourceId());
            entity.setTabPages(data.getTabPages());
            // merge returns a separate managed instance, so the id must be read from that
            // instance, not from the one built above.
            entity = em.merge(entity);
            data.setId(entity.getId());
            res.add(data);
        }
        return res;
    }
    @Override
    public void deleteFormPrivilege(String id) {
        JpaQuery.delete(em, QFormPrivilege)
                .where(QFormPrivilege.id.eq(id))
                .execute();
    }
    @Override
    public void deleteFormPrivilegeByIds(Collection<String> ids) {
        JpaQuery.delete(em, QFormPrivilege)
                .where(QFormPrivilege.id.in(ids))
                .execute();
    }
    @Override
    public List<FormPrivilegeDTO> listFormPrivilegeByRoleId(String businessFormId,String revisionId,Collection<String> roleIds) {
        List<FormPrivilegeDTO> result = new ArrayList<>();
        List<FormPrivilegeDTO>  list = JpaQuery.select(em, QFormPrivilege)
                .from(QFormPrivilege)
                .where(QFormPrivilege.businessFormId.eq(businessFormId),QFormPrivilege.revisionId.eq(revisionId))
                .toList(FormPrivilegeDTO.class);
        if(!CollectionUtil.isEmptys(list)){
            result = list.stream().filter(item  -> {
                if(StringUtil.isNotBlank(item.getRoleId())){
                    if(item.getRoleId().contains(",")){
                        boolean flag=false;
                        Map<String,Object> map = new HashMap<>();
                        // The split role ids go into a map used as a lookup set, so each caller
                        // role is checked without rescanning the array.
                        Arrays.asList(item.getRoleId().split(",")).forEach(roleId ->{ map.put(roleId,roleId);});
                        for(String roleId:roleIds){
                            if(map.get(roleId)!=null){
                                flag= true;
                                break;
                            }
                        }
                        return flag;
                    }else{
                        return roleIds.contains(item.getRoleId());
                    }
                }
                return true;
            }).collect(Collectors.toList());
        }
        return result;
    }

    @Override
    public  String  listAllFormPrivilege(String businessFormId,String formRevisionId, Boolean simpleSwitch,List<String> roleIds) {
        List<FormPrivilegeDTO> formPrivilegeList = listFormPrivilege(businessFormId,formRevisionId);
        List<FormPrivilegeTreeDTO> uiControlAllList = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<FormPrivilegeTreeDTO> uiControlDetailList = new ArrayList<>();
        List<String> formRequiredKeyList = new ArrayList<>();
        // A null roleIds skips role filtering. Otherwise a privilege with a null roleId is kept,
        // and one with roles is kept when any requested id is in its comma-split list: "a,b" with
        // [c, b] fails on c, matches on b and is kept. With an empty roleIds the loop never runs,
        // contain stays true and every privilege is kept.
        if(roleIds != null){
            formPrivilegeList = formPrivilegeList.stream().filter(i ->{
                String roleId = i.getRoleId();
                boolean contain  = true;
                if(roleId != null){
                    List<String> roleIdList = Arrays.asList(roleId.split(","));
                    for(String id :roleIds){
                        contain = roleIdList.contains(id);
                        if(contain){
                            break;
                        }
                    }
                }

                return contain;
            }).collect(Collectors.toList());
        }
        // The layout comes from the remote revision, not from the privilege records; empty content
        // returns null before any tree is built.
        FormRevisionDTO formRevisionDTO = formRemoteService.getFormRevisionById(formRevisionId);
        String content = formRevisionDTO.getContent();
        if(StringUtil.isEmpty(content)){
            return null;
        }
        UIView uiView = UIHelper.convertToUIView(content);
        // Privileges attach below only when their resourceId equals a key in this map.
        Map<String, UIControl> controlMap = UIHelper.mapUIControlWithKey(uiView);
        Set<String> keySet = controlMap.keySet();
        // Collects the keys of controls with at least one rule whose required value is true; the
        // break stops at the first such rule, so a control is listed once per map entry.
        for(String key : keySet){
            UIControl uiControl = controlMap.get(key);
            List<Map<String, Object>> rules = uiControl.getRules();
            if(rules != null && rules.size() > 0){
                for(Map<String, Object> rule : rules){
                    if(rule.get("required") != null && (Boolean)rule.get("required")){
                        formRequiredKeyList.add(uiControl.getKey());
                        break;
                    }
                }
            }
        }
        List<UIControl> uiControlList = uiView.getList();
       /*
        把uiControl对象中的key作为结构key;
        把label作为结构名称
        把key作为结构code
        show:true
        structure:"top"
        */
        for(UIControl uiControl: uiControlList){
            List<UIControl> uiControlChildrenList = UIHelper.listItemUIControl(uiControl);
            // Copied into a new ArrayList because setControlStructure removes duplicate children
            // through this list's iterator.
            List<FormPrivilegeTreeDTO> childrenList = new ArrayList<>(ParseUtil.parseList(FormPrivilegeTreeDTO.class, uiControlChildrenList));
            FormPrivilegeTreeDTO formPrivilegeTreeDTO = new FormPrivilegeTreeDTO();
            formPrivilegeTreeDTO.setLabel(uiControl.getLabel());
            formPrivilegeTreeDTO.setDesc(uiControl.getDesc());
            formPrivilegeTreeDTO.setModel(uiControl.getModel());
            formPrivilegeTreeDTO.setType(uiControl.getType());
            formPrivilegeTreeDTO.setKey(uiControl.getKey());
            formPrivilegeTreeDTO.setShow(true);
            // structure "top" marks the roots that getSimplePrivilegeResult always rewrites. show
            // starts true so setPrivilegeResult never hides a root.
            formPrivilegeTreeDTO.setStructure("top");
            formPrivilegeTreeDTO.setChildren(childrenList);
            formPrivilegeTreeDTO.setTitle(formPrivilegeTreeDTO.getDesc() != null && !StringUtil.isEmpty(formPrivilegeTreeDTO.getDesc()) ? formPrivilegeTreeDTO.getDesc() : formPrivilegeTreeDTO.getLabel());
            // keys is shared across all roots, so a child key already placed under an earlier root
            // is removed from later ones; root keys themselves are not recorded.
            setControlStructure(uiControlChildrenList,formPrivilegeTreeDTO,keys);
            uiControlAllList.add(formPrivilegeTreeDTO);
        }

        // Builds one detail node per privilege whose resourceId names a control and skips the
        // rest. A required key is ticked and removed on its first privilege. A second privilege
        // for the same control then carries no tick, and the key gets no separate node below.
        for(FormPrivilegeDTO formPrivilegeDTO : formPrivilegeList){
            FormPrivilegeTreeDTO formPrivilegeTreeDTO = new FormPrivilegeTreeDTO();

            String resourceId = formPrivilegeDTO.getResourceId();

            UIControl uiControl = controlMap.get(resourceId);
            if(uiControl != null){
                formPrivilegeTreeDTO.setLabel(uiControl.getLabel());
                formPrivilegeTreeDTO.setDesc(uiControl.getDesc());
                formPrivilegeTreeDTO.setModel(uiControl.getModel());
                formPrivilegeTreeDTO.setRoleId(formPrivilegeDTO.getRoleId());
                formPrivilegeTreeDTO.setType(uiControl.getType());
                formPrivilegeTreeDTO.setKey(resourceId);
                formPrivilegeTreeDTO.setOperate(formPrivilegeDTO.getOperate());
                if(formRequiredKeyList.contains(resourceId)){
                    formPrivilegeTreeDTO.setFormRequiredTick(true);
                    formRequiredKeyList.remove(resourceId);
                }
                uiControlDetailList.add(formPrivilegeTreeDTO);
            }
        }
        // Required controls left without any privilege still become detail nodes, copied from the
        // control, with the required tick set.
        List<FormPrivilegeTreeDTO> formRequiredList =formRequiredKeyList.stream().map(i ->{
            FormPrivilegeTreeDTO formPrivilegeTreeDTO =  ParseUtil.parseValue(FormPrivilegeTreeDTO.class,controlMap.get(i));
            formPrivilegeTreeDTO.setFormRequiredTick(true);
            return formPrivilegeTreeDTO;
        }).collect(Collectors.toList());
        uiControlDetailList.addAll(formRequiredList);
        /*
        设置了必填内容
        formRequiredTick: True, 必填打钩
        操作内容
        operate:"readonly"大家都可读；"editable"大家都可读可写
        角色内容（如果没有人就是所有人都可以）
        roleId:"1019191919,12344554554"
        */
        for(FormPrivilegeTreeDTO uiControlItem : uiControlAllList){
            if(uiControlDetailList.size() > 0){
                for(FormPrivilegeTreeDTO uiControlDetailItem : uiControlDetailList){
                    setPrivilegeResult(uiControlItem,uiControlDetailItem);
                }
            }
        }
        // When simpleSwitch is true, each root's children are replaced by a flat list of the
        // descendants that carry an operate value or a required tick.
        if(simpleSwitch){
            for(FormPrivilegeTreeDTO uiControlItem : uiControlAllList){
                getSimplePrivilegeResult(uiControlItem);
            }
        }
        return JSON.toJSONString(uiControlAllList);
    }
    /**
     * Walks a node's children in order, dropping any child whose key is already in keys and
     * recording the rest, so the first occurrence of a key in the tree wins. A kept child gets its
     * title, desc when non-empty and label otherwise. When a given control has the same key, the
     * child's children are rebuilt from that control's item controls and handled the same way.
     */
    private void setControlStructure(List<UIControl> uiControlChildrenList,FormPrivilegeTreeDTO formPrivilegeTreeDTO,List<String> keys){
        List<FormPrivilegeTreeDTO> childrenList = formPrivilegeTreeDTO.getChildren();

        Iterator<FormPrivilegeTreeDTO> it = childrenList.iterator();
        while(it.hasNext()){
            FormPrivilegeTreeDTO child = it.next();
            String key = child.getKey();
            if (keys.contains(key)){
                it.remove();
                continue;
            } else {
                keys.add(key);
            }
            child.setTitle(child.getDesc() != null && !StringUtil.isEmpty(child.getDesc()) ? child.getDesc() : child.getLabel());
            for(UIControl uiControl: uiControlChildrenList){
                if(StringUtil.equals(uiControl.getKey(),key)){
                    List<UIControl> uiControlList = UIHelper.listItemUIControl(uiControl);
                    child.setChildren(ParseUtil.parseList(FormPrivilegeTreeDTO.class, uiControlList));
                    if(uiControlList.size() != 0){
                        setControlStructure(uiControlList, child, keys);
                    }
                }
            }
        }

    }
    /**
     * Applies one detail to the subtree under uiControl. On a key match the node keeps any
     * existing required tick, takes the detail's roleId (a later detail replaces it) and is shown.
     * Its operate is appended comma-separated: "readonly" then "editable" gives
     * "readonly,editable". The search then stops without visiting children. A non-matching node
     * with children is shown when a child has a non-null children list, and each child is
     * searched. A non-matching leaf is hidden only if show is unset, so a later match can still
     * turn it on.
     */
    private void setPrivilegeResult(FormPrivilegeTreeDTO uiControl,FormPrivilegeTreeDTO uiControlDetail){
        String sourceKey = uiControl.getKey();
        List<FormPrivilegeTreeDTO>  childrenList = uiControl.getChildren();
        String targetKey = uiControlDetail.getKey();
        if(StringUtil.equals(sourceKey,targetKey)){
            Boolean formRequiredTickFlag = uiControl.getFormRequiredTick();
            if(formRequiredTickFlag == null){
                uiControl.setFormRequiredTick(uiControlDetail.getFormRequiredTick());
            }
            uiControl.setRoleId(uiControlDetail.getRoleId());
            if(uiControl.getOperate() != null ){
                String operates = uiControl.getOperate()+","+uiControlDetail.getOperate();
                uiControl.setOperate(operates);
            } else{
                uiControl.setOperate(uiControlDetail.getOperate());
            }

            uiControl.setShow(true);
           return;
        } else if(childrenList != null && childrenList.size() >0){
            for(FormPrivilegeTreeDTO children:childrenList){
                if(children.getChildren() != null){
                    uiControl.setShow(true);
                }
                setPrivilegeResult(children,uiControlDetail);
            }
            return;
        }else if(uiControl.getShow() == null){
            uiControl.setShow(false);
            return;
        }
    }
    /**
     * Returns the descendants that carry an operate value or a required tick, flattened
     * depth-first, with each matching child listed before its own matches. Children are replaced
     * by that list only when the node has an operate, a tick or is a root. Example: root T, group
     * G, field F with operate "readonly": G yields [F] but keeps its children, and T's children
     * become [F], dropping G.
     */
    private List<FormPrivilegeTreeDTO> getSimplePrivilegeResult(FormPrivilegeTreeDTO uiControlItem){
        List<FormPrivilegeTreeDTO>  childrenList = uiControlItem.getChildren();
        List<FormPrivilegeTreeDTO> newChildrenList =  new ArrayList<>();
        for(FormPrivilegeTreeDTO child : childrenList){
            if(child.getOperate() != null || child.getFormRequiredTick() != null ){
                newChildrenList.add(child);
            }
            if(child.getChildren() != null && child.getChildren().size() > 0){
                newChildrenList.addAll(getSimplePrivilegeResult(child));
            }
        }
        if(uiControlItem.getOperate() != null || uiControlItem.getFormRequiredTick() != null || StringUtil.equals(uiControlItem.getStructure(),"top")){
            uiControlItem.setChildren(newChildrenList);
        }
        return newChildrenList;
    }
 }
