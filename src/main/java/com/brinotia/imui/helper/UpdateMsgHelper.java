/*
 * Separates update-type chat messages from a batch and applies the edits they carry to the
 * messages they point at. filterAndUpdate copies the batch and runs each message through filter,
 * which records each update message as an Operation under its target id in contentOfUpdateMsg and
 * indexes every kept message in tempMsgMap. When filtering completes, update sorts each target's
 * operations by creation time and applies them to the target, looking in the batch first and then
 * in wholeList. Operations whose target is not found stay in the instance map, so a later call can
 * still apply them.
 */
package com.brinotia.imui.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.brinotia.innotechchat.data.Msg;
import com.brinotia.im.util.CustomMsgType;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateMsgHelper {

    private static final String TAG = "UpdateMsgHelper";
    private static final boolean debug = false;
    /**
     * Keyed by change_message_id; entries are never removed, only their lists cleared once
     * applied, so edits for an absent target wait for a later batch.
     */
    private Map<String, List<Operation>> contentOfUpdateMsg = new HashMap<>();
    private String csId;
    /**
     * String ids of the messages kept from the current batch; cleared at the start of each
     * filterAndUpdate call.
     */
    private Map<String, Msg> tempMsgMap = new HashMap<>();

    public UpdateMsgHelper(String csId) {
        this.csId = csId;
    }

    @SuppressLint("CheckResult")
    public Observable<UpdateResult> filterAndUpdate(List<Msg> wholeList, List<Msg> filteredList) {
        // Null or empty input skips filtering entirely, so pending operations are not applied on
        // this call.
        if (CollectionUtils.isEmpty(filteredList)) {
            return Observable.just(new UpdateResult(false, Collections.emptyList()));
        }
        // The caller's filteredList is reused as the output list, so its contents are copied out
        // before it is cleared and refilled by onNext.
        final List<Msg> msgList = new ArrayList<>();
        msgList.addAll(filteredList);
        filteredList.clear();
        tempMsgMap.clear();

        final UpdateResult updateResult = new UpdateResult();
        // No scheduler is set, so the chain runs on the calling thread and finishes before the
        // return below, leaving updateResult already filled.
        Observable.fromIterable(msgList)
                .filter(msg -> filter(msg))
                .subscribe(new Observer<Msg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Msg msg) {
                        filteredList.add(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the whole unfiltered copy is reported and no updates are
                        // applied.
                        updateResult.filteredMsgs = msgList;
                        LogUtils2.error(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        updateResult.filteredMsgs = filteredList;
                        // Updates run only after every kept message is in tempMsgMap, so targets
                        // in the same batch can be found.
                        update(wholeList, filteredList, updateResult);
                    }
                });
        return Observable.just(updateResult);
    }

    /**
     * Update messages are always dropped; they only yield an Operation when status is 3 and the
     * JSON content has a non-empty change_message_id and a change_list object. Parse errors drop
     * the message silently.
     */
    private boolean filter(Msg msg) {
        if (msg == null) return false;
        //移除update类型的消息
        if (msg.getType() == CustomMsgType.MSG_UPDATE) {
            try {
                if (msg.getStatus() != 3) {
                    return false;
                }
                final String content = msg.getContent();
                JSONObject jsonObject = new JSONObject(content);
                final String changeMessageId = jsonObject.optString("change_message_id");
                if (TextUtils.isEmpty(changeMessageId)) {
                    return false;
                }
                final JSONObject changeList = jsonObject.optJSONObject("change_list");
                if (changeList == null) {
                    return false;
                }
                List<Operation> operations = contentOfUpdateMsg.get(changeMessageId);
                if (operations == null) {
                    operations = new ArrayList<>();
                    contentOfUpdateMsg.put(changeMessageId, operations);
                }
                // The operation is registered before change_list is read, so an empty change_list
                // still adds an empty operation.
                final Operation operation = new Operation();
                operation.msgCreateTime = msg.getCreated();
                operation.msgId = changeMessageId;
                operations.add(operation);
                final Iterator<String> iterator = changeList.keys();
                while (iterator.hasNext()) {
                    final String element = iterator.next();
                    if (TextUtils.isEmpty(element)) continue;
                    final Object opt = changeList.opt(element);
                    if (opt == null) continue;
                    operation.append(element, opt);
                }
            } catch (Exception e) {

            }
            return false;
        }
        // Stored under the string form of the id so it matches change_message_id; a later message
        // with the same id replaces the earlier one.
        tempMsgMap.put(String.valueOf(getMsgId(msg)), msg);
        return true;
    }

    private static long getMsgId(Msg msg) {
        if (msg == null) return -1;
        return msg.getMsg_id();
    }

    /**
     * @param filteredList 过滤掉update类型的消息
     */
    private void update(List<Msg> wholeList, List<Msg> filteredList, UpdateResult updateResult) {
        if (contentOfUpdateMsg == null || contentOfUpdateMsg.isEmpty()) return;
        final Set<String> messageIds = contentOfUpdateMsg.keySet();
        for (String messageId : messageIds) {
            if (TextUtils.isEmpty(messageId)) continue;
            final List<Operation> operations = contentOfUpdateMsg.get(messageId);
            if (CollectionUtils.isEmpty(operations)) continue;
            //按时间排序,保证每次更新都在正确的操作上
            Collections.sort(operations);
            final Msg targetMsg = getTargetMsg(messageId, wholeList, updateResult);
            // Without a target the operations are kept, not cleared, for a later call.
            if (targetMsg == null) {
                continue;
            }
            for (Operation operation : operations) {
                operation.doUpdate(targetMsg);
            }
            operations.clear();
        }

    }

    /**
     * Batch messages win over wholeList. A match only in wholeList, for example id "42" already
     * displayed, sets refreshList so the caller knows an existing item changed.
     */
    private Msg getTargetMsg(String messageId, List<Msg> wholeList, UpdateResult updateResult) {
        if (TextUtils.isEmpty(messageId)) return null;
        Msg targetMsg = tempMsgMap.get(messageId);
        //优先从tempList里更新，没有的话更新到已经存在的列表里
        if (targetMsg == null) {
            if (!CollectionUtils.isEmpty(wholeList)) {
                for (Msg msg : wholeList) {
                    if (msg == null) continue;
                    if (TextUtils.equals(messageId, String.valueOf(getMsgId(msg)))) {
                        targetMsg = msg;
                        updateResult.refreshList = true;
                        break;
                    }
                }
            }
        }
        return targetMsg;
    }

    /**
     * refreshList is true only when an edit hit a message outside the current batch; filteredMsgs
     * holds the messages that remain.
     */
    public static class UpdateResult {
        public boolean refreshList = false;
        public List<Msg> filteredMsgs;

        public UpdateResult() {

        }

        public UpdateResult(boolean refreshList, List<Msg> filteredMsgs) {
            this.refreshList = refreshList;
            this.filteredMsgs = filteredMsgs;
        }
    }

    /**
     * The edits from one update message, as dotted-path keys mapped to new values, with the
     * creation time used for ordering.
     */
    private static class Operation implements Comparable<Operation> {
        private static final boolean debug = false;
        public long msgCreateTime;
        public String msgId;
        public Map<String, Object> operations = new HashMap<>();
        private final String content = "content";
        private final String ext = "ext";
        private static final String TAG = "Operation";

        /**
         * Sorts by ascending creation time so later edits are applied last and overwrite earlier
         * ones. This never returns 0 for a non-null argument.
         */
        @Override
        public int compareTo(Operation operation) {
            if (operation == null) return 0;
            return this.msgCreateTime >= operation.msgCreateTime ? 1 : -1;
        }

        public void append(String key, Object value) {
            if (operations == null) {
                operations = new HashMap<>();
            }
            operations.put(key, value);
        }

        public void doUpdate(Msg msg) {
            // Edits apply only to the message whose id matches, compared as strings.
            if (msg == null || !TextUtils.equals(msgId, String.valueOf(getMsgId(msg)))) {
                return;
            }
            for (String key : operations.keySet()) {
                final Object value = operations.get(key);
                if (TextUtils.isEmpty(key) || value == null)
                    continue;
                // A key such as "content.items.0.price" splits into content, items, 0, price.
                final String[] paths = key.split("\\.");
                if (paths.length <= 0) continue;
                // A single-segment key replaces the whole content or ext string with the value's
                // string form; any other name is ignored.
                if (paths.length == 1) {
                    //修改第一层
                    if (TextUtils.equals(paths[0], content)) {
                        msg.setContent(String.valueOf(value));
                    } else if (TextUtils.equals(paths[0], ext)) {
                        msg.setExt(String.valueOf(value));
                    }
                    continue;
                }
                try {
                    //根据key设置修改的内容
                    boolean isExt = false;
                    boolean isContent = false;
                    // The root segment chooses which JSON string to parse; an unknown root skips
                    // the key.
                    JSONObject target = null;
                    if (TextUtils.equals(ext, paths[0])) {
                        target = new JSONObject(msg.getExt());
                        isExt = true;
                    } else if (TextUtils.equals(content, paths[0])) {
                        target = new JSONObject(msg.getContent());
                        isContent = true;
                    }
                    if (target == null) continue;
                    Object preObj = target;
                    // The walk keeps a reference into the parsed tree, so setting the last segment
                    // changes target itself. For content.items.0.price it descends content to
                    // items, then to element 0 of the array, then sets price.
                    for (int index = 1, len = paths.length; index < len; index++) {
                        if (index == paths.length - 1) {
                            /*找到了要修改的对象
                            * 看看value的类型跟之前的是否匹配*/
                            final String fieldName = paths[index];
                            if (preObj instanceof JSONArray) {
                                // A non-numeric final index on an array throws and is caught
                                // below, so the key is skipped.
                                int arrIndex = Integer.parseInt(fieldName);
                                ((JSONArray) preObj).put(arrIndex, value);
                            } else if (preObj instanceof JSONObject) {
                                final Object currentValue = ((JSONObject) preObj).opt(fieldName);
                                if (currentValue != null) {
                                    // The type must match an existing value: Integer 5 replaced by
                                    // String "5" is refused, and the message is left unchanged.
                                    if (currentValue.getClass() != value.getClass()) {
                                        //如果字段类型跟预想的不一致,不更新字段
                                        break;
                                    }
                                }
                                ((JSONObject) preObj).put(fieldName, value);
                            } else {
                                break;
                            }
                            //将当前更新操作的消息进行修改
                            if (isContent) {
                                // The whole edited tree is serialized back into the field it was
                                // parsed from.
                                msg.setContent(String.valueOf(target));
                            } else if (isExt) {
                                msg.setExt(String.valueOf(target));
                            }
                            break;
                        }
                        // A non-negative numeric segment steps into an array by index; on an
                        // object the same segment is used as a plain key.
                        int _index = -1;
                        boolean toInt = true;
                        try {
                            _index = Integer.parseInt(paths[index]);
                        } catch (Exception e) {
                            toInt = false;
                        }
                        if (toInt && _index >= 0) {
                            if (preObj instanceof JSONArray) {
                                preObj = ((JSONArray) preObj).opt(_index);
                                continue;
                            }
                        }
                        // An array is entered by index above; else only JSON objects can be
                        // descended into, and any other value ends the walk without changes.
                        if (preObj instanceof JSONObject) {
                            //从路径中拿到修改的对象
                            preObj = ((JSONObject) preObj).opt(paths[index]);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Clearing after applying makes a repeat call on this operation do nothing.
            operations.clear();
        }
    }

}
